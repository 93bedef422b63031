/*
 * Base for a loading row binding that pairs text and icon views with a ShimmerFrameLayout, all
 * passed in by a subclass after mapping. It declares a bindable PelvaRixViewModel that the
 * subclass sets through setShimmerState. localFieldCount is handed to ViewDataBinding to size the
 * observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import lottery.PelvaRixViewModel;

public abstract class ShimmerLoadingBindingBase extends ViewDataBinding {
    /**
     * Because it is assigned in a static block rather than at its declaration, DEFAULT_VALUE is
     * not a compile-time constant. Code that uses it reads the field at run time instead of
     * inlining 0.
     */
    public static final int DEFAULT_VALUE;
    public final LinearLayout container;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final FontableTextView titleText;
    public final FontableTextView subtitleText;
    public final View divider;
    public final ShimmerFrameLayout shimmerLayout;
    @Bindable
    public PelvaRixViewModel shimmerState;

    static {
        DEFAULT_VALUE = 0;
    }

    public ShimmerLoadingBindingBase(Object bindingComponent, View root, final int localFieldCount,
                                        final LinearLayout container, final ImageView iconLeft, final ImageView iconRight,
                                        final FontableTextView titleText, final FontableTextView subtitleText,
                                        final View divider, final ShimmerFrameLayout shimmerLayout) {

        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.shimmerLayout = shimmerLayout;
    }

    public abstract void setShimmerState(PelvaRixViewModel shimmerState);

}
