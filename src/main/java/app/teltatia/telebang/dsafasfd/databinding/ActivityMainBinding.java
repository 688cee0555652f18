/*
 * Binds the main screen layout, exposing its top bar, web view, progress bar and loading layout as
 * typed fields. inflate builds the tree from R.layout.activity_main and hands the root to bind.
 * bind checks the four required children in a fixed order and either returns a fully populated
 * binding or throws, naming the first id it could not find.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 메인 화면 뷰 바인딩
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the inflated root to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainTopbar;

    @NonNull
    public final WebView mainWebview;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final RelativeLayout progressLoading;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainTopbar, @NonNull WebView mainWebview,
            @NonNull ProgressBar progressBar1, @NonNull RelativeLayout progressLoading) {
        this.rootView = rootView;
        this.mainTopbar = mainTopbar;
        this.mainWebview = mainWebview;
        this.progressBar1 = progressBar1;
        this.progressLoading = progressLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to take layout params from or attach to, so the root
        // comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand below, not passed to the inflater; true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Set before every lookup so the error path reports the exact id whose view was absent.
        int id;
        missingId:
        {
            id = R.id.main_topbar;
            ConstraintLayout mainTopbar = ViewBindings.findChildViewById(rootView, id);
            if (mainTopbar == null) {
                break missingId;
            }

            id = R.id.main_webview;
            WebView mainWebview = ViewBindings.findChildViewById(rootView, id);
            if (mainWebview == null) {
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

            // Reached only when all four lookups succeeded, so none of the constructor arguments
            // is null.
            return new ActivityMainBinding((ConstraintLayout) rootView, mainTopbar, mainWebview,
                    progressBar1, progressLoading);
        }
        // Reached only through a break; e.g. a layout with main_topbar but no main_webview ends
        // here with id equal to R.id.main_webview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
