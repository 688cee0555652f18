/*
 * Binds the popup web view layout, exposing a top bar, progress bar, loading layout, web view and
 * exit image as typed fields. inflate builds the tree from R.layout.activity_popup_web_view and
 * passes its root to bind. bind checks five required children in order and either returns a
 * complete binding or throws. Its ids main_topbar, progressBar1 and progress_loading also appear
 * in ActivityMainBinding. Each bind searches only under the root it is given, so sharing ids
 * across the two layouts causes no clash.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 팝업 웹뷰 화면 뷰 바인딩
 */
public final class ActivityPopupWebViewBinding implements ViewBinding {
    /**
     * Top view of the popup layout; bind's cast fails if the layout root is not a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainTopbar;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final RelativeLayout progressLoading;

    @NonNull
    public final WebView pwvWebview;

    /**
     * Found through R.id.top_exit like the other views; nothing in this class attaches a listener
     * to it.
     */
    @NonNull
    public final ImageView topExit;

    private ActivityPopupWebViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainTopbar, @NonNull ProgressBar progressBar1,
            @NonNull RelativeLayout progressLoading, @NonNull WebView pwvWebview,
            @NonNull ImageView topExit) {
        this.rootView = rootView;
        this.mainTopbar = mainTopbar;
        this.progressBar1 = progressBar1;
        this.progressLoading = progressLoading;
        this.pwvWebview = pwvWebview;
        this.topExit = topExit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPopupWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPopupWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards only when asked; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_popup_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPopupWebViewBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the thrown message can name the first missing view.
        int id;
        missingId:
        {
            id = R.id.main_topbar;
            ConstraintLayout mainTopbar = ViewBindings.findChildViewById(rootView, id);
            if (mainTopbar == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.progress_loading;
            RelativeLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            // The web view is looked up fourth; if it is missing, the three views already found
            // are discarded and the exception names pwv_webview.
            id = R.id.pwv_webview;
            WebView pwvWebview = ViewBindings.findChildViewById(rootView, id);
            if (pwvWebview == null) {
                break missingId;
            }

            id = R.id.top_exit;
            ImageView topExit = ViewBindings.findChildViewById(rootView, id);
            if (topExit == null) {
                break missingId;
            }

            // All five lookups returned non-null views, which the constructor's NonNull parameters
            // require.
            return new ActivityPopupWebViewBinding((ConstraintLayout) rootView, mainTopbar,
                    progressBar1, progressLoading, pwvWebview, topExit);
        }
        // Converts the failed id into its full resource name, e.g. "package:id/top_exit" form, for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
