/*
 * Base binding for the high-five dialog layout, holding its content view, three Lottie animation
 * views and a shapeable image view; the static bind and inflate helpers create the concrete
 * binding through the default data binding component.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class LottieBinding extends ViewDataBinding {

    /** Binds the {@code fragment_high_five_dialog} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static LottieBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (LottieBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_high_five_dialog);
    }

    @androidx.annotation.NonNull
    public static LottieBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied and the caller must
        // attach the root itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LottieBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding made for it, attaching it to
        // root only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, jp.co.valvilio.cytevan.android.R.layout.fragment_high_five_dialog, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final View contentView;
    public final LottieAnimationView firstAnimationView;
    public final LottieAnimationView secondAnimationView;
    public final LottieAnimationView thirdAnimationView;
    public final ShapeableImageView imageView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The int is passed to ViewDataBinding as the count of observed local fields, and the view
     * arguments are stored in order.
     */
    public LottieBinding(Object obj, View view, int i, View view2, LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3, ShapeableImageView shapeableImageView) {
        super(obj, view, i);
        this.contentView = view2;
        this.firstAnimationView = lottieAnimationView;
        this.secondAnimationView = lottieAnimationView2;
        this.thirdAnimationView = lottieAnimationView3;
        this.imageView = shapeableImageView;
    }
}
