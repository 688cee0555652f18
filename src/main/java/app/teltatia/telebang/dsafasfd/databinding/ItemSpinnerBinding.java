/*
 * Binds the spinner item layout, whose root is itself a TextView with no children to look up.
 * inflate builds it from R.layout.item_spinner, and bind only null-checks the view and casts it.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 스피너 아이템 뷰 바인딩
 */
public final class ItemSpinnerBinding implements ViewBinding {
    /**
     * The whole item is this single TextView, so getRoot returns it with its concrete type.
     */
    @NonNull
    private final TextView rootView;

    private ItemSpinnerBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches only on request; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpinnerBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path, so this explicit check is the only
        // failure besides a wrong root type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails if the layout's root is not a TextView.
        return new ItemSpinnerBinding((TextView) rootView);
    }
}
