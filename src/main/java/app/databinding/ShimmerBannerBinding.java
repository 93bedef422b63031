/*
 * Declares the binding type for the fragment_good_bye layout. A static bind helper resolves an
 * already inflated view to its binding through the default component. Eight final view fields are
 * filled once by the constructor, and a bindable QuariDexViewModel field is left for subclasses to
 * assign through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import quaridex.QuariDexViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Abstract base for the shimmer banner binding. It holds view references fixed at construction and
 * the bound QuariDexViewModel, assigned through setViewModel.
 */
public abstract class ShimmerBannerBinding extends ViewDataBinding {

    /** Binds the {@code fragment_good_bye} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static ShimmerBannerBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // The cast holds only when this layout id resolves to a subclass of this type.
        return (ShimmerBannerBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_good_bye);
    }
    @NonNull
    public final ImageView startImage;
    @NonNull
    public final ImageView endImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final FontableTextView subtitleText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final View divider;
    @Bindable
    public QuariDexViewModel mViewModel;

    /**
     * View arguments are matched to fields by position only, so they must arrive in declared
     * order; _localFieldCount tells ViewDataBinding how many observable slots the subclass uses.
     */
    public ShimmerBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView startImage, ImageView endImage, LinearLayout contentLayout, ShimmerFrameLayout shimmerLayout, FontableTextView titleText, FontableTextView subtitleText, LinearLayout footerLayout, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startImage = startImage;
        this.endImage = endImage;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.divider = divider;
    }

    /**
     * Accepts null, so implementations must handle both clearing a model and setting one.
     */
    public abstract void setViewModel(@Nullable QuariDexViewModel viewModel);

    public static final int LAYOUT_INDEX = 0;
}
