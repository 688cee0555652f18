/*
 * Binds the child row layout of the first-access permission list, exposing a single text view
 * under a LinearLayout root. inflate builds the tree from R.layout.s_listitem_accesschild,
 * optionally attaches it, and passes the root to bind. bind looks up the one required child and
 * either returns the binding or throws, naming the missing id.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 첫 접근 허용 다이얼로그 리스트 자식 아이템 뷰 바인딩
 */
public final class SListitemAccesschildBinding implements ViewBinding {
    /**
     * Row root; bind casts to LinearLayout, so the layout's top element must be that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accessArticle;

    private SListitemAccesschildBinding(@NonNull LinearLayout rootView,
            @NonNull TextView accessArticle) {
        this.rootView = rootView;
        this.accessArticle = accessArticle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SListitemAccesschildBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the row detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SListitemAccesschildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout params; attaching happens below only on request
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.s_listitem_accesschild, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SListitemAccesschildBinding bind(@NonNull View rootView) {
        // With a single lookup, this id always names access_article when the error path runs.
        int id;
        missingId:
        {
            id = R.id.access_article;
            TextView accessArticle = ViewBindings.findChildViewById(rootView, id);
            if (accessArticle == null) {
                break missingId;
            }

            // Reached only when access_article was found under the root.
            return new SListitemAccesschildBinding((LinearLayout) rootView, accessArticle);
        }
        // Converts the id into its full resource name so the exception shows which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
