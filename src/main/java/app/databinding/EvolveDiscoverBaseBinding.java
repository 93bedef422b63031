/*
 * Gives the discovery banner layout a binding type with fifteen final view fields and one bindable
 * item field of type ZenviRioViewModel. The constructor hands the binding component, root view and
 * observable slot count to ViewDataBinding, then stores each view reference exactly once. A
 * concrete subclass decides how setItem records the model and when views are refreshed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.alnonor.viewmodel.ZenviRioViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Abstract base for the discovery banner binding. It holds view references fixed at construction
 * and the bound ZenviRioViewModel. Subclasses supply setItem and the rebinding logic.
 */
public abstract class EvolveDiscoverBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final RelativeLayout bigBannerLayout;
    @NonNull
    public final RelativeLayout smallBannerLayout;
    @NonNull
    public final ErrorBenefitBinding headerSection;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final LinearLayout dateContainer;
    @NonNull
    public final LinearLayout skeletonContainer;
    @NonNull
    public final RecyclerView bigBannerList;
    @NonNull
    public final LinearLayout smallBannerContainer;
    @NonNull
    public final RecyclerView smallBannerList;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final FontableTextView dateText;
    @NonNull
    public final FontableTextView captionText;
    @NonNull
    public final FontableTextView actionText;
    @NonNull
    public final View overlay;
    @Bindable
    public ZenviRioViewModel mItem;

    public EvolveDiscoverBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bannerImage, RelativeLayout bigBannerLayout, RelativeLayout smallBannerLayout, ErrorBenefitBinding headerSection, FontableTextView titleText, LinearLayout dateContainer, LinearLayout skeletonContainer, RecyclerView bigBannerList, LinearLayout smallBannerContainer, RecyclerView smallBannerList, ShimmerFrameLayout shimmerLayout, FontableTextView dateText, FontableTextView captionText, FontableTextView actionText, View overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.bigBannerLayout = bigBannerLayout;
        this.smallBannerLayout = smallBannerLayout;
        this.headerSection = headerSection;
        this.titleText = titleText;
        this.dateContainer = dateContainer;
        this.skeletonContainer = skeletonContainer;
        this.bigBannerList = bigBannerList;
        this.smallBannerContainer = smallBannerContainer;
        this.smallBannerList = smallBannerList;
        this.shimmerLayout = shimmerLayout;
        this.dateText = dateText;
        this.captionText = captionText;
        this.actionText = actionText;
        this.overlay = overlay;
    }

    /**
     * Accepts null, so implementations must handle clearing the item as well as setting one.
     */
    public abstract void setItem(@Nullable ZenviRioViewModel item);

    public static final int LAYOUT_INDEX = 0;
}
