/*
 * Wraps the intro layout so callers get its image, loading container and progress bar as typed
 * fields instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.activity_intro and pass its root to bind. bind finds each required child and either
 * returns a binding or throws, and it can also be called on a tree inflated elsewhere. All fields
 * are final and set once by the private constructor, so a binding always holds all three views.
 */
package app.teltatia.telebang.dsafasfd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.teltatia.telebang.dsafasfd.R;

/**
 * 인트로 화면 뷰 바인딩
 */
public final class ActivityIntroBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind casts to ConstraintLayout, so any other
     * root type fails with a cast error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView introImage;

    @NonNull
    public final ConstraintLayout introLoad;

    @NonNull
    public final ContentLoadingProgressBar introProgressbar;

    private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView introImage,
            @NonNull ConstraintLayout introLoad,
            @NonNull ContentLoadingProgressBar introProgressbar) {
        this.rootView = rootView;
        this.introImage = introImage;
        this.introLoad = introLoad;
        this.introProgressbar = introProgressbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a non-null parent supply layout params without attaching; attaching
        // happens below only on request, and attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so that after a break the error path can name the view that
        // was not found.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first miss; e.g. if intro_image exists but
            // intro_load does not, id still equals R.id.intro_load when the block exits.
            id = R.id.intro_image;
            ImageView introImage = ViewBindings.findChildViewById(rootView, id);
            if (introImage == null) {
                break missingId;
            }

            id = R.id.intro_load;
            ConstraintLayout introLoad = ViewBindings.findChildViewById(rootView, id);
            if (introLoad == null) {
                break missingId;
            }

            id = R.id.intro_progressbar;
            ContentLoadingProgressBar introProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (introProgressbar == null) {
                break missingId;
            }

            return new ActivityIntroBinding((ConstraintLayout) rootView, introImage, introLoad,
                    introProgressbar);
        }
        // getResourceName turns the int id into its full "package:type/entry" name so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
