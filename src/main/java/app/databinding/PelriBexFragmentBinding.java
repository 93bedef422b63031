/*
 * Abstract holder of the card fragment's nineteen views and its bound view model; a concrete
 * subclass supplies setViewModel and the binding logic. bind goes through ViewDataBinding with the
 * default component and the card layout id, and casts the result to this type. Views are fixed at
 * construction; only the view model changes afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvilio.android.ads.runa.AdView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import velrizo.card.PelriBexViewModel;

/**
 * Views of the fragment_velrizo_card layout (shopping card: history and favourites), bound by
 * PelriBexBindingImpl from one PelriBexViewModel.
 */
public abstract class PelriBexFragmentBinding extends ViewDataBinding {

    @NonNull
    public static PelriBexFragmentBinding bind(@NonNull View view) {
        // The view must come from fragment_velrizo_card; the binding found for it is cast to this
        // abstract type.
        return (PelriBexFragmentBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_velrizo_card);
    }

    @NonNull
    public final LinearLayout errorLayoutTop;
    @NonNull
    public final LinearLayout errorLayoutBottom;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout favoriteLayer;
    @NonNull
    public final LinearLayout historyLayer;
    @NonNull
    public final ConstraintLayout mainLayer;
    @NonNull
    public final RecyclerView recyclerViewVelrizo;
    @NonNull
    public final AdView adView;
    @NonNull
    public final View separator;
    @NonNull
    public final ShimmerFrameLayout shimmerLayoutVelrizo;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final FontableTextView tvAllFavoriteProducts;
    @NonNull
    public final FontableTextView tvPelriBexTitle;
    @NonNull
    public final FontableTextView tvPurchaseHistory;
    @NonNull
    public final FontableTextView tvRakutenMarket;
    @NonNull
    public final FontableTextView tvShoppingBasket;
    @NonNull
    public final FontableTextView tvVelrizoFavoriteProducts;
    @NonNull
    public final FontableTextView tvVelrizoRunaRecommendationProducts;
    @NonNull
    public final View cardDivider;

    /**
     * Protected and null until a subclass's setViewModel stores a model; getViewModel returns it
     * as is.
     */
    @Bindable
    protected PelriBexViewModel mViewModel;

    /**
     * The parameter order differs from the field order: mainLayer comes third and contentLayout
     * sixth, so callers must follow the parameters, not the field list.
     */
    protected PelriBexFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout errorLayoutTop, LinearLayout errorLayoutBottom, ConstraintLayout mainLayer,
            LinearLayout favoriteLayer, LinearLayout historyLayer, ConstraintLayout contentLayout,
            RecyclerView recyclerViewVelrizo, AdView adView, View separator, ShimmerFrameLayout shimmerLayoutVelrizo,
            FontableTextView titleText, FontableTextView tvAllFavoriteProducts, FontableTextView tvPelriBexTitle,
            FontableTextView tvPurchaseHistory, FontableTextView tvRakutenMarket, FontableTextView tvShoppingBasket,
            FontableTextView tvVelrizoFavoriteProducts, FontableTextView tvVelrizoRunaRecommendationProducts,
            View cardDivider) {
        // localFieldCount is passed straight to ViewDataBinding and is not used here.
        super(bindingComponent, root, localFieldCount);
        this.errorLayoutTop = errorLayoutTop;
        this.errorLayoutBottom = errorLayoutBottom;
        this.contentLayout = contentLayout;
        this.favoriteLayer = favoriteLayer;
        this.historyLayer = historyLayer;
        this.mainLayer = mainLayer;
        this.recyclerViewVelrizo = recyclerViewVelrizo;
        this.adView = adView;
        this.separator = separator;
        this.shimmerLayoutVelrizo = shimmerLayoutVelrizo;
        this.titleText = titleText;
        this.tvAllFavoriteProducts = tvAllFavoriteProducts;
        this.tvPelriBexTitle = tvPelriBexTitle;
        this.tvPurchaseHistory = tvPurchaseHistory;
        this.tvRakutenMarket = tvRakutenMarket;
        this.tvShoppingBasket = tvShoppingBasket;
        this.tvVelrizoFavoriteProducts = tvVelrizoFavoriteProducts;
        this.tvVelrizoRunaRecommendationProducts = tvVelrizoRunaRecommendationProducts;
        this.cardDivider = cardDivider;
    }

    /**
     * Null is allowed; what it does is left to the subclass.
     */
    public abstract void setViewModel(@Nullable PelriBexViewModel viewModel);

    @Nullable
    public PelriBexViewModel getViewModel() {
        return mViewModel;
    }
}
