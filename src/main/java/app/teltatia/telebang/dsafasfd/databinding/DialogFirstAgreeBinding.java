/*
 * Binds the first-time permission agreement dialog, exposing top and bottom linear layouts, an
 * expandable list and two buttons as typed fields. inflate builds the tree from
 * R.layout.dialog_first_agree and passes its root to bind. bind looks up five required children in
 * order. It returns a binding only when every one is present and otherwise throws, naming the
 * first missing id. The list's item rows are bound separately by the two SListitemAccess bindings.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 첫 접근권한 동의 다이얼로그 뷰 바인딩
 */
public final class DialogFirstAgreeBinding implements ViewBinding {
    /**
     * Root of the dialog; bind's cast requires it to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout acBottom;

    /**
     * ExpandableListView found through R.id.ac_list; this class only holds it and sets no adapter.
     */
    @NonNull
    public final ExpandableListView acList;

    @NonNull
    public final LinearLayout acTop;

    /**
     * Button found through R.id.firstagree_close; firstagreeOk has the same type, so the two are
     * told apart only by id.
     */
    @NonNull
    public final Button firstagreeClose;

    @NonNull
    public final Button firstagreeOk;

    private DialogFirstAgreeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout acBottom, @NonNull ExpandableListView acList,
            @NonNull LinearLayout acTop, @NonNull Button firstagreeClose,
            @NonNull Button firstagreeOk) {
        this.rootView = rootView;
        this.acBottom = acBottom;
        this.acList = acList;
        this.acTop = acTop;
        this.firstagreeClose = firstagreeClose;
        this.firstagreeOk = firstagreeOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFirstAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root, since there is no parent to attach to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFirstAgreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards only when asked; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_first_agree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFirstAgreeBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it still names the view that was not found.
        int id;
        missingId:
        {
            // Order is ac_bottom, ac_list, ac_top, firstagree_close, firstagree_ok; the first miss
            // stops the search.
            id = R.id.ac_bottom;
            LinearLayout acBottom = ViewBindings.findChildViewById(rootView, id);
            if (acBottom == null) {
                break missingId;
            }

            id = R.id.ac_list;
            ExpandableListView acList = ViewBindings.findChildViewById(rootView, id);
            if (acList == null) {
                break missingId;
            }

            id = R.id.ac_top;
            LinearLayout acTop = ViewBindings.findChildViewById(rootView, id);
            if (acTop == null) {
                break missingId;
            }

            id = R.id.firstagree_close;
            Button firstagreeClose = ViewBindings.findChildViewById(rootView, id);
            if (firstagreeClose == null) {
                break missingId;
            }

            id = R.id.firstagree_ok;
            Button firstagreeOk = ViewBindings.findChildViewById(rootView, id);
            if (firstagreeOk == null) {
                break missingId;
            }

            // All five lookups succeeded, so every field of the new binding is non-null.
            return new DialogFirstAgreeBinding((ConstraintLayout) rootView, acBottom, acList, acTop,
                    firstagreeClose, firstagreeOk);
        }
        // e.g. a layout missing only firstagree_ok reaches here with id equal to
        // R.id.firstagree_ok, after four successful lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
