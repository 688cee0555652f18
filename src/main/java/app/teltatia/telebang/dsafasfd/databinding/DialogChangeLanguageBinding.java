/*
 * Binds the language selection dialog layout, exposing cancel and ok buttons, a text view and a
 * spinner as typed fields. inflate builds the tree from R.layout.dialog_change_language and passes
 * the root to bind. bind checks the four required children in order and either returns a complete
 * binding or throws, naming the first missing id. Unlike the activity bindings, its root is a
 * LinearLayout.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 언어 선택 다이얼로그 뷰 바인딩
 */
public final class DialogChangeLanguageBinding implements ViewBinding {
    /**
     * The dialog's top view; bind casts to LinearLayout, so a root of any other type fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton clCancel;

    @NonNull
    public final AppCompatButton clOk;

    @NonNull
    public final TextView clText;

    @NonNull
    public final Spinner languageSpinner;

    private DialogChangeLanguageBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton clCancel, @NonNull AppCompatButton clOk,
            @NonNull TextView clText, @NonNull Spinner languageSpinner) {
        this.rootView = rootView;
        this.clCancel = clCancel;
        this.clOk = clOk;
        this.clText = clText;
        this.languageSpinner = languageSpinner;
    }

    /**
     * The return type narrows ViewBinding's View to LinearLayout, so callers get the concrete root
     * type without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so no layout params come from a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled by hand below; attachToParent true needs a non-null parent or
        // addView throws.
        View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeLanguageBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception can name whichever view was absent.
        int id;
        missingId:
        {
            id = R.id.cl_cancel;
            AppCompatButton clCancel = ViewBindings.findChildViewById(rootView, id);
            if (clCancel == null) {
                break missingId;
            }

            id = R.id.cl_ok;
            AppCompatButton clOk = ViewBindings.findChildViewById(rootView, id);
            if (clOk == null) {
                break missingId;
            }

            id = R.id.cl_text;
            TextView clText = ViewBindings.findChildViewById(rootView, id);
            if (clText == null) {
                break missingId;
            }

            // Looked up last; if only the spinner is missing, the three views already found are
            // discarded and the exception names language_spinner.
            id = R.id.language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }

            // Reached only when all four views were found, matching the constructor's NonNull
            // parameters.
            return new DialogChangeLanguageBinding((LinearLayout) rootView, clCancel, clOk, clText,
                    languageSpinner);
        }
        // getResourceName gives the full name of the failed id, keeping the error message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
