/*
 * Holds the root of one of several layout variants, tagged by viewType. The RelativeLayout
 * constructor fixes the type at 3, while the ConstraintLayout constructor takes the type from its
 * caller. getRoot returns the stored layout, cast to ConstraintLayout for types 0, 1 and 2 and to
 * RelativeLayout for anything else.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class MultiTypeBinding implements ViewBinding {

    /**
     * Selects the cast that getRoot applies; 3 or any other value outside 0 to 2 means the
     * RelativeLayout variant.
     */
    public final int viewType;

    /**
     * Both are typed Object, so callers must cast; the concrete class depends on which constructor
     * ran.
     */
    public final Object layout, imageView;

    public MultiTypeBinding(RelativeLayout root, ShapeableImageView imageContainer) {
        this.viewType = 3;
        this.layout = root;
        this.imageView = imageContainer;
    }

    /**
     * Every branch stores the same two values, so viewType only decides getRoot's cast. Callers
     * should pass 0, 1 or 2: for example, 3 makes getRoot cast this ConstraintLayout to
     * RelativeLayout and throw ClassCastException.
     */
    public MultiTypeBinding(androidx.constraintlayout.widget.ConstraintLayout root, ImageView imageView, int viewType) {
        this.viewType = viewType;
        if (viewType != 1) {
            if (viewType != 2) {
                this.layout = root;
                this.imageView = imageView;
                return;
            }
            this.layout = root;
            this.imageView = imageView;
            return;
        }
        this.layout = root;
        this.imageView = imageView;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getConstraintLayout() {
        // Every case casts to ConstraintLayout, so on a binding built with the RelativeLayout
        // constructor (type 3) this throws ClassCastException.
        switch (viewType) {
            case 0:
                return (androidx.constraintlayout.widget.ConstraintLayout) layout;
            case 1:
                return (androidx.constraintlayout.widget.ConstraintLayout) layout;
            default:
                return (androidx.constraintlayout.widget.ConstraintLayout) layout;
        }
    }

    @Override
    public View getRoot() {
        // Types 0, 1 and 2 go through getConstraintLayout; any other value is treated as the
        // RelativeLayout root.
        switch (viewType) {
            case 0:
                return getConstraintLayout();
            case 1:
                return getConstraintLayout();
            case 2:
                return getConstraintLayout();
            default:
                return (RelativeLayout) layout;
        }
    }
}
