package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import viewroot.RootBinding;

/**
 * One binding type serves three layouts. Each constructor keeps a different subset of its views
 * and records which one ran in variant.
 */
public final class MultiRootBinding implements RootBinding {

    // Tells which constructor built this binding and so which type the root view has.
    public final int variant;

    /**
     * Typed Object because the root is a RelativeLayout for variant 0 and a ConstraintLayout
     * otherwise. getRoot casts according to variant.
     */
    public final Object rootView;

    /**
     * Variant 1 holds an ImageView here, variant 2 a ConstraintLayout, and variant 0 a
     * RecyclerView. Check variant before casting.
     */
    public final Object firstView;

    /**
     * Variant 0 holds a PointBarBinding here, which is not a View. The other variants hold an
     * ImageView.
     */
    public final Object secondView;

    public MultiRootBinding(ConstraintLayout a, ImageView b,
                            ImageView c, FontableTextView d,
                            FontableTextView e) {
        this.variant = 1;
        this.rootView = a;
        this.firstView = b;
        this.secondView = c;
    }

    public MultiRootBinding(ConstraintLayout a, FontableTextView b,
                            ConstraintLayout c, ImageView d,
                            FontableTextView e) {
        this.variant = 2;
        this.rootView = a;
        this.firstView = c;
        this.secondView = d;
    }

    public MultiRootBinding(RelativeLayout a, FontableTextView b,
                            FontableTextView c, RecyclerView d,
                            PointBarBinding e) {
        this.variant = 0;
        this.rootView = a;
        this.firstView = d;
        this.secondView = e;
    }

    @Override
    public View getRoot() {
        // variant is final and only 0, 1 or 2, so every nonzero value reaches the ConstraintLayout
        // cast. That cast matches the first two constructors.
        switch (variant) {
            case 0:

                return (RelativeLayout) rootView;
            case 1:
            case 2:
            default:
                switch (variant) {
                    case 1:
                    default:
                        return (ConstraintLayout) rootView;
                }
        }
    }
}
