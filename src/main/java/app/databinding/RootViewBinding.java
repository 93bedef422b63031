/*
 * Wraps one of four layouts whose roots and three child views differ in type. The constructor
 * chosen fixes variant (0 to 3), and the view fields are typed Object, so callers must cast them
 * according to variant. bind builds variant 2 only and throws if a required child is absent.
 * getRoot returns the root as a View for every variant, while getContainer casts it to
 * RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.cytevan.android.R;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class RootViewBinding implements ViewBinding {

    //region Fields
    // Selects which of the layouts below this binding wraps.
    public final int variant;
    /**
     * These fields hold different view types per variant. For example, imageView is a CardView in
     * variant 1 but an ImageView in variant 2.
     */
    public final Object rootView;
    public final Object imageView;
    public final Object ageLabel;
    public final Object titleView;
    //endregion

    //region Constructors
    public RootViewBinding(RelativeLayout rootView, ImageView imageView, ImageView ageLabel, RelativeLayout titleView) {
        this.variant = 3;
        this.rootView = rootView;
        this.imageView = imageView;
        this.ageLabel = ageLabel;
        this.titleView = titleView;
    }

    /**
     * Variant 0: ShapeableImageViews in imageView and ageLabel and a FontableTextView in
     * titleView.
     */
    public RootViewBinding(RelativeLayout rootView, ShapeableImageView imageView, FontableTextView titleView, ShapeableImageView ageLabel) {
        this.variant = 0;
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.ageLabel = ageLabel;
    }

    /**
     * Variant 1 is the only variant whose root is a ConstraintLayout.
     */
    public RootViewBinding(ConstraintLayout rootView, CardView imageView, ConstraintLayout ageLabel, ImageView titleView) {
        this.variant = 1;
        this.rootView = rootView;
        this.imageView = imageView;
        this.ageLabel = ageLabel;
        this.titleView = titleView;
    }

    public RootViewBinding(RelativeLayout rootView, FontableTextView titleView, ImageView imageView, TextView ageLabel) {
        this.variant = 2;
        this.rootView = rootView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.ageLabel = ageLabel;
    }
    //endregion

    //region Public methods
    /**
     * Binds fragment_tutorial_carousel_item (variant 2: a RelativeLayout root with the page's
     * image, title and description). A missing view throws, naming its id.
     */
    @NonNull
    public static RootViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so when a view is missing, the break leaves id naming
        // that view. For example, a layout without iv_tutorial_image throws with that resource
        // name.
        missingId: {
            id = R.id.tv_tutorial_description;
            FontableTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.iv_tutorial_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.tv_tutorial_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The variant 2 constructor takes (root, titleView, imageView, ageLabel), so titleView
            // receives tv_tutorial_description and ageLabel receives tv_tutorial_title. Casting
            // the root throws ClassCastException if it is not a RelativeLayout.
            return new RootViewBinding((RelativeLayout) rootView, description, image, title);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Variant 1 returns its ConstraintLayout directly, because getContainer's RelativeLayout
        // cast would throw for it.
        switch (variant) {
            case 0:
                return getContainer();
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return getContainer();
            default:
                return getContainer();
        }
    }

    @NonNull
    public RelativeLayout getContainer() {
        // Every case casts to RelativeLayout, so calling this on a variant 1 binding throws
        // ClassCastException.
        switch (variant) {
            case 0:
                return (RelativeLayout) rootView;
            case 2:
                return (RelativeLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }
    //endregion
}
