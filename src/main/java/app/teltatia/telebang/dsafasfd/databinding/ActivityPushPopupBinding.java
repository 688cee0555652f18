/*
 * Binds the push popup layout, exposing two buttons, an image and a text view as typed fields.
 * inflate creates the tree from R.layout.activity_push_popup, optionally attaches it, and passes
 * the root to bind. bind looks up the four required children in order and returns a binding only
 * when all of them exist. Otherwise it throws a NullPointerException carrying the missing view's
 * resource name.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 푸시 팝업 화면 뷰 바인딩
 */
public final class ActivityPushPopupBinding implements ViewBinding {
    /**
     * Root of the popup; bind casts it to ConstraintLayout, so the layout's top element must be
     * that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Button found through R.id.pushpopup_close; pushpopupOk below has the same type, so the two
     * differ only by id.
     */
    @NonNull
    public final AppCompatButton pushpopupClose;

    @NonNull
    public final ImageView pushpopupImage;

    @NonNull
    public final AppCompatButton pushpopupOk;

    @NonNull
    public final TextView pushpopupText;

    private ActivityPushPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton pushpopupClose, @NonNull ImageView pushpopupImage,
            @NonNull AppCompatButton pushpopupOk, @NonNull TextView pushpopupText) {
        this.rootView = rootView;
        this.pushpopupClose = pushpopupClose;
        this.pushpopupImage = pushpopupImage;
        this.pushpopupOk = pushpopupOk;
        this.pushpopupText = pushpopupText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPushPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPushPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params only; attaching is done separately below,
        // and it fails at addView if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.activity_push_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPushPopupBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that a break leaves it on the id that failed.
        int id;
        missingId:
        {
            // Lookup order is close, image, ok, text; the first absent view decides which id the
            // error names.
            id = R.id.pushpopup_close;
            AppCompatButton pushpopupClose = ViewBindings.findChildViewById(rootView, id);
            if (pushpopupClose == null) {
                break missingId;
            }

            id = R.id.pushpopup_image;
            ImageView pushpopupImage = ViewBindings.findChildViewById(rootView, id);
            if (pushpopupImage == null) {
                break missingId;
            }

            id = R.id.pushpopup_ok;
            AppCompatButton pushpopupOk = ViewBindings.findChildViewById(rootView, id);
            if (pushpopupOk == null) {
                break missingId;
            }

            id = R.id.pushpopup_text;
            TextView pushpopupText = ViewBindings.findChildViewById(rootView, id);
            if (pushpopupText == null) {
                break missingId;
            }

            // Every lookup found a view by this point, so the binding is complete.
            return new ActivityPushPopupBinding((ConstraintLayout) rootView, pushpopupClose,
                    pushpopupImage, pushpopupOk, pushpopupText);
        }
        // e.g. a layout missing only pushpopup_text reaches here after three successful lookups,
        // with id equal to R.id.pushpopup_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
