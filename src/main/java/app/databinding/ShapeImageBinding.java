/*
 * Wraps the root and one content view of three different layouts in one ViewBinding type, with
 * kind choosing how getRoot casts rootView. Kinds 0 and 1 have a ConstraintLayout root and kind 2
 * a RelativeLayout. contentView is an ImageView, a FontableTextView or a ShapeableImageView for
 * kinds 0, 1 and 2.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class ShapeImageBinding implements ViewBinding {
    // which constructor built this binding; decides the type of the root view
    public final int kind;
    /**
     * Typed Object because its view class depends on kind; cast it according to the constructor
     * that built the binding.
     */
    public final Object contentView;
    public final Object rootView;

    public ShapeImageBinding(final ConstraintLayout rootView,
        final ImageView contentView) {
        this.kind = 0;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    public ShapeImageBinding(final ConstraintLayout rootView,
        final FontableTextView contentView) {
        this.kind = 1;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    public ShapeImageBinding(final RelativeLayout rootView,
        final ShapeableImageView contentView) {
        this.kind = 2;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        // Kinds 0 and 1 are cast to ConstraintLayout; any other kind falls to the default branch
        // and is cast to RelativeLayout, which fits kind 2.
        switch (this.kind) {
            default:
                return (RelativeLayout) this.rootView;
            case 0:
            case 1:
                return (ConstraintLayout) this.rootView;
        }
    }
}
