/*
 * Base type for the secondary discover card binding: it stores six of the card's views, holds the
 * SecondarySollaTraViewModel field, and offers a static bind that turns an inflated view into this
 * type. bindViewModel is left abstract.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import cybedex.viewmodel.SecondarySollaTraViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class SecondaryListBinding extends ViewDataBinding {

    /** Binds the {@code fragment_secondary_discover_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static SecondaryListBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // Binds with the default DataBindingComponent and the fragment_secondary_discover_card
        // layout id; the cast throws ClassCastException if that layout's binding is not a
        // SecondaryListBinding.
        return (SecondaryListBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_secondary_discover_card);
    }
    public static final int DEFAULT_VALUE;
    public final ConstraintLayout constraintContainer;
    public final View divider;
    public final RecyclerView secondaryRecycler;
    public final ShimmerFrameLayout shimmerContainer;
    public final FontableTextView subtitleText;
    public final FontableTextView titleText;
    /**
     * Nothing in this type assigns it, so it stays null until a subclass does.
     */
    @Bindable
    public SecondarySollaTraViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Views are matched by position, so the argument order must follow the subclass's slot order;
     * the two FontableTextViews can be swapped without a compile error.
     */
    public SecondaryListBinding(
        final Object _bindingComponent,
        final View _root,
        final int _localFieldCount,
        final ConstraintLayout constraintContainer,
        final RecyclerView secondaryRecycler,
        final ShimmerFrameLayout shimmerContainer,
        final FontableTextView titleText,
        final FontableTextView subtitleText,
        final View divider
    ) {
        // The local field count tells ViewDataBinding how many observable slots to set aside.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintContainer = constraintContainer;
        this.secondaryRecycler = secondaryRecycler;
        this.shimmerContainer = shimmerContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    public abstract void bindViewModel(final SecondarySollaTraViewModel model);
}
