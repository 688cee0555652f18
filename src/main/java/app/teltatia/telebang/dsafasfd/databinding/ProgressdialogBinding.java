/*
 * Binds the loading dialog layout, exposing a progress bar and a message text view as typed
 * fields. inflate builds the tree from R.layout.progressdialog and passes its root to bind. bind
 * finds both required children in order and either returns the binding or throws, naming the
 * missing id. The root is a LinearLayout.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 로딩 다이얼로그 뷰 바인딩
 */
public final class ProgressdialogBinding implements ViewBinding {
    /**
     * Top view of the dialog; bind casts to LinearLayout, so another root type fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView loadingMsg;

    private ProgressdialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader,
            @NonNull TextView loadingMsg) {
        this.rootView = rootView;
        this.loader = loader;
        this.loadingMsg = loadingMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.progressdialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressdialogBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the error can name which of the two views was absent.
        int id;
        missingId:
        {
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // Reached only when loader was found; a missing loading_msg leaves id on
            // R.id.loading_msg.
            id = R.id.loading_msg;
            TextView loadingMsg = ViewBindings.findChildViewById(rootView, id);
            if (loadingMsg == null) {
                break missingId;
            }

            // Both views were found, so the binding holds non-null references.
            return new ProgressdialogBinding((LinearLayout) rootView, loader, loadingMsg);
        }
        // Resolves the failed id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
