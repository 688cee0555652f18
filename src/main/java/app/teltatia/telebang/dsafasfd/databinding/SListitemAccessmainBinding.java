/*
 * Binds the main row layout of the first-access permission list, exposing an indicator image and a
 * title text view under a RelativeLayout root. inflate builds the tree from
 * R.layout.s_listitem_accessmain and passes its root to bind. bind looks up both required children
 * in order. It returns a binding only when both exist and otherwise throws with the missing id's
 * name.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 첫 접근 허용 다이얼로그 리스트 메인 아이템 뷰 바인딩
 */
public final class SListitemAccessmainBinding implements ViewBinding {
    /**
     * Row root; the cast in bind fails unless the layout's top element is a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * ImageView found through R.id.access_indicator; this class only holds it and changes nothing
     * on it.
     */
    @NonNull
    public final ImageView accessIndicator;

    @NonNull
    public final TextView accessTitle;

    private SListitemAccessmainBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView accessIndicator, @NonNull TextView accessTitle) {
        this.rootView = rootView;
        this.accessIndicator = accessIndicator;
        this.accessTitle = accessTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SListitemAccessmainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SListitemAccessmainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards only when asked; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.s_listitem_accessmain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SListitemAccessmainBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception names the first view not found.
        int id;
        missingId:
        {
            id = R.id.access_indicator;
            ImageView accessIndicator = ViewBindings.findChildViewById(rootView, id);
            if (accessIndicator == null) {
                break missingId;
            }

            // Reached only when the indicator was found; a missing title leaves id on
            // R.id.access_title.
            id = R.id.access_title;
            TextView accessTitle = ViewBindings.findChildViewById(rootView, id);
            if (accessTitle == null) {
                break missingId;
            }

            // Both lookups succeeded, so the binding's fields are non-null.
            return new SListitemAccessmainBinding((RelativeLayout) rootView, accessIndicator,
                    accessTitle);
        }
        // getResourceName yields the full name of the failed id for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
