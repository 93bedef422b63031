/*
 * Wires the card layout's views to a PelriBexViewModel and to two nested error-row bindings.
 * Construction maps the inflated tree into a 22-slot array, hands the slots to the base
 * constructor, clears the view tags and calls invalidateAll. setViewModel, or a whole-object
 * change on the model, sets dirty bits and requests a rebind. executeBindings then snapshots and
 * clears mDirtyFlags, derives the texts, colours, font and visibilities from the theme and the
 * error state, writes them to the views, and finally runs the pending bindings of both error rows,
 * which share this binding's lifecycle owner and model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import java.util.Objects;

import velrizo.card.PelriBexViewModel;
import velrizo.card.VelrizoErrorStateModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binding for the card layout. It fills the texts, theme font and divider colour, and sets whether
 * the error, favourite and history parts show, all from one PelriBexViewModel. It also drives
 * the two included error rows.
 */
public class PelriBexBindingImpl extends PelriBexFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 22 matches the slot count passed to mapBindings; slots 6 and 9 are the parents
        // of included velrizo_card_error_row layouts, and the bindings of those layouts are stored
        // at slots 16 and 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(6, 
            new String[] {"velrizo_card_error_row"},
            new int[] {16},
            new int[] {R.layout.velrizo_card_error_row});
        sIncludes.setIncludes(9, 
            new String[] {"velrizo_card_error_row"},
            new int[] {17},
            new int[] {R.layout.velrizo_card_error_row});
        // Views that have ids but no binding expressions still get slots 18 to 21, so they can be
        // handed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_layer, 18);
        sViewsWithIds.put(R.id.layer_product, 19);
        sViewsWithIds.put(R.id.separator, 20);
        sViewsWithIds.put(R.id.layer_favorite_product, 21);
    }
    @NonNull
    public final FloatingErrorBindingBase errorRowTopBinding;
    @NonNull
    public final FloatingErrorBindingBase errorRowBottomBinding;

    public PelriBexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array by tag and id; the private
        // constructor then reads the array to set the final fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PelriBexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means that only the view model, registered in slot 0, is
        // observed.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.valvilio.android.ads.runa.AdView) bindings[7]
            , (android.view.View) bindings[20]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[10]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[3]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[5]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[13]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[4]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[8]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[12]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[14]
            , (android.view.View) bindings[2]
            );
        // The tags that layout processing set to locate bound views are cleared here, once mapping
        // has used them.
        this.errorLayoutTop.setTag(null);
        this.errorLayoutBottom.setTag(null);
        // the view at index 15 is the root of an included layout and has to be a LinearLayout
        if (bindings[15] != null) {
            View includedRoot = (View) bindings[15];
            Objects.requireNonNull(includedRoot, "rootView");
            LinearLayout includedRootLayout = (LinearLayout) includedRoot;
        }
        // The included bindings are cast from slots 16 and 17, and setContainedBinding links each
        // of them to this parent binding.
        this.errorRowTopBinding = (FloatingErrorBindingBase) bindings[16];
        setContainedBinding(this.errorRowTopBinding);
        this.errorRowBottomBinding = (FloatingErrorBindingBase) bindings[17];
        setContainedBinding(this.errorRowBottomBinding);
        this.contentLayout.setTag(null);
        this.favoriteLayer.setTag(null);
        this.historyLayer.setTag(null);
        this.adView.setTag(null);
        this.cardDivider.setTag(null);
        this.tvPelriBexTitle.setTag(null);
        this.tvVelrizoFavoriteProducts.setTag(null);
        this.tvPurchaseHistory.setTag(null);
        this.tvVelrizoRunaRecommendationProducts.setTag(null);
        this.tvAllFavoriteProducts.setTag(null);
        this.tvShoppingBasket.setTag(null);
        this.tvRakutenMarket.setTag(null);
        this.titleText.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup on the same view can
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; executeBindings treats it like the view-model bit
                // 0x1 because both fall inside the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // The nested rows keep their own dirty flags, so they must be invalidated separately.
        errorRowTopBinding.invalidateAll();
        errorRowBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending if this binding or either nested row still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorRowTopBinding.hasPendingBindings()) {
            return true;
        }
        if (errorRowBottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the binding id of the view model variable
        if (10 == variableId) {
            // A variable of the wrong type fails the cast here with a ClassCastException.
            setViewModel((PelriBexViewModel) variable);
        }
        else {
            // An unknown id returns false, which tells the caller that the variable is not part of
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PelriBexViewModel ViewModel) {
        // Registering the model in slot 0 routes its change notifications to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces a change to property id 10, the same id that setVariable accepts for the
        // model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested rows receive the same owner, so anything they observe follows the same
        // lifecycle.
        errorRowTopBinding.setLifecycleOwner(lifecycleOwner);
        errorRowBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered, so any other id is reported as unhandled.
                return onChangeViewModel((PelriBexViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PelriBexViewModel ViewModel, int fieldId) {
        // 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to a single property returns false and sets no bit; only a whole-object
        // notification triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PelriBexViewModel viewModel = mViewModel;
        // If bit 0x1 (model set or changed) or bit 0x2 (invalidate all) is set, every derived
        // value is recomputed; for example, right after construction mDirtyFlags is 0x2, and 0x2 &
        // 0x3 is non-zero.
        long viewModelDirty = dirtyFlags & 0x3L;
        String cardTitleFont;
        String favoriteProductsString;
        int seeAllTextColor;
        int dividerColor;
        int errorLayoutVisibility;
        boolean errorStateIsNetworkError;
        Drawable cardTitleDrawable;
        String cardTitleString;
        String favoriteProductsEmptyString;
        String seeAllString;
        String purchaseHistoryString;
        boolean errorStateIsApiError;
        String runaRecommendationString;
        String topRakutenMarketString;
        String shoppingBasketString;
        if (viewModelDirty != 0L) {
            boolean isPandaTheme;
            VelrizoErrorStateModel errorState;
            // A null model falls back to the normal theme and to no error state.
            if (viewModel != null) {
                isPandaTheme = viewModel.isPandaTheme();
                errorState = viewModel.getErrorState();
            } else {
                isPandaTheme = false;
                errorState = null;
            }
            if (viewModelDirty != 0L) {
                if (isPandaTheme) {
                    // These higher bits only record which branch was taken; the updates below test
                    // the mask 0x3, apart from the 0x400000 bit that gates the initial-load read.
                    dirtyFlags |= 0x80000L | 0x8000000L | 0x800000000L;
                } else {
                    dirtyFlags |= 0x40000L | 0x4000000L | 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= 0x4L | 0x10L | 0x100L | 0x1000L | 0x10000L | 0x100000L | 0x1000000L | 0x10000000L;
            }
            // isPandaTheme picks the title font and the divider colour, and decides whether the
            // title gets a leading icon or none.
            cardTitleFont = isPandaTheme ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            dividerColor = ViewDataBinding.getColorFromResource(this.cardDivider,
                    isPandaTheme ? R.color.card_divider_theme_panda : R.color.card_divider_theme_normal);
            cardTitleDrawable = isPandaTheme ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvPelriBexTitle.getContext(), R.drawable.ic_velrizo_card) : null;
            // The strings are looked up again on every pass from each target view's own resources.
            topRakutenMarketString = this.tvRakutenMarket.getResources().getString(R.string.top_rakuten_market);
            favoriteProductsString = this.tvVelrizoFavoriteProducts.getResources().getString(R.string.velrizo_favorite_products);
            shoppingBasketString = this.tvShoppingBasket.getResources().getString(R.string.shopping_basket);
            purchaseHistoryString = this.tvPurchaseHistory.getResources().getString(R.string.purchase_history);
            seeAllString = this.tvAllFavoriteProducts.getResources().getString(R.string.see_all);
            favoriteProductsEmptyString = this.titleText.getResources().getString(R.string.favorite_products_empty);
            cardTitleString = this.tvPelriBexTitle.getResources().getString(R.string.velrizo_card_title);
            runaRecommendationString = this.tvVelrizoRunaRecommendationProducts.getResources().getString(R.string.velrizo_runa_recommendation_products);
            // A missing error state counts as neither an api error nor a network error.
            if (errorState != null) {
                errorStateIsApiError = errorState.isApiError();
                errorStateIsNetworkError = errorState.isNetworkError();
            } else {
                errorStateIsApiError = false;
                errorStateIsNetworkError = false;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (errorStateIsApiError) {
                    // 0x400000 is set only when there is no api error, and it is the bit that
                    // allows isInitialLoad to be read below.
                    dirtyFlags |= 0x800L | 0x800000L;
                } else {
                    dirtyFlags |= 0x400L | 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (errorStateIsNetworkError) {
                    dirtyFlags |= 0x200000000L | 0x2000000000L;
                } else {
                    dirtyFlags |= 0x100000000L | 0x1000000000L;
                }
            }
            // A network error shows both error layouts and gives the see-all text the error
            // colour; without one, the layouts are GONE and the text is blue.
            errorLayoutVisibility = errorStateIsNetworkError ? View.VISIBLE : View.GONE;
            seeAllTextColor = ViewDataBinding.getColorFromResource(this.tvAllFavoriteProducts,
                    errorStateIsNetworkError ? R.color.sbc_error_text_color : R.color.blue);
        } else {
            // These zero and null defaults never reach the views, because the write block below is
            // skipped whenever 0x3 is clear.
            seeAllTextColor = 0;
            purchaseHistoryString = null;
            seeAllString = null;
            favoriteProductsEmptyString = null;
            cardTitleFont = null;
            favoriteProductsString = null;
            shoppingBasketString = null;
            errorLayoutVisibility = 0;
            topRakutenMarketString = null;
            cardTitleString = null;
            runaRecommendationString = null;
            cardTitleDrawable = null;
            errorStateIsApiError = false;
            errorStateIsNetworkError = false;
            dividerColor = 0;
        }
        long historyDirty = dirtyFlags & 0x3L;
        int historyLayerVisibility;
        if (historyDirty != 0L) {
            // History hides on either kind of error; for example, an api error of true and a
            // network error of false give hasError true, so the layer is GONE.
            boolean hasError = errorStateIsApiError ? true : errorStateIsNetworkError;
            if (historyDirty != 0L) {
                dirtyFlags |= hasError ? 0x80000000L : 0x40000000L;
            }
            historyLayerVisibility = hasError ? View.GONE : View.VISIBLE;
        } else {
            historyLayerVisibility = 0;
        }
        // the initial load state is only read when there is no api error
        boolean loadingOrApiError;
        if ((dirtyFlags & 0x400000L) != 0L && viewModel != null) {
            loadingOrApiError = viewModel.isInitialLoad();
        } else {
            loadingOrApiError = false;
        }
        long loadingDirty = dirtyFlags & 0x3L;
        if (loadingDirty != 0L) {
            // An api error forces the flag to true without asking the model; for example, with an
            // api error, loadingOrApiError becomes true and the favourite layer is hidden.
            if (errorStateIsApiError) {
                loadingOrApiError = true;
            }
            if (loadingDirty != 0L) {
                dirtyFlags |= loadingOrApiError ? 0x80L : 0x40L;
            }
        } else {
            loadingOrApiError = false;
        }
        long favoriteDirty = dirtyFlags & 0x3L;
        int favoriteLayerVisibility;
        if (favoriteDirty != 0L) {
            // Favourites hide on a network error, an api error or an initial load, and the layer
            // is VISIBLE only when all three are false.
            boolean favoritesHidden = errorStateIsNetworkError;
            if (loadingOrApiError) {
                favoritesHidden = true;
            }
            if (favoriteDirty != 0L) {
                dirtyFlags |= favoritesHidden ? 0x8000L : 0x4000L;
            }
            favoriteLayerVisibility = favoritesHidden ? View.GONE : View.VISIBLE;
        } else {
            favoriteLayerVisibility = 0;
        }

        // The views are written only when the model bit or the invalidate bit was set in this
        // pass.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.errorLayoutTop.setVisibility(errorLayoutVisibility);
            this.errorLayoutBottom.setVisibility(errorLayoutVisibility);
            // Both rows receive this same model as their floating error model.
            this.errorRowTopBinding.setFloatingErrorModel(viewModel);
            this.errorRowBottomBinding.setFloatingErrorModel(viewModel);
            this.favoriteLayer.setVisibility(favoriteLayerVisibility);
            this.historyLayer.setVisibility(historyLayerVisibility);
            TextViewBindingAdapter.setText(this.titleText, favoriteProductsEmptyString);
            TextViewBindingAdapter.setDrawableLeft(this.tvPelriBexTitle, cardTitleDrawable);
            TextViewBindingAdapter.setText(this.tvPelriBexTitle, cardTitleString);
            FontableTextView.setCustomFontName(this.tvPelriBexTitle, cardTitleFont);
            TextViewBindingAdapter.setText(this.tvVelrizoFavoriteProducts, favoriteProductsString);
            TextViewBindingAdapter.setText(this.tvPurchaseHistory, purchaseHistoryString);
            TextViewBindingAdapter.setText(this.tvVelrizoRunaRecommendationProducts, runaRecommendationString);
            TextViewBindingAdapter.setText(this.tvAllFavoriteProducts, seeAllString);
            this.tvAllFavoriteProducts.setTextColor(seeAllTextColor);
            TextViewBindingAdapter.setText(this.tvShoppingBasket, shoppingBasketString);
            TextViewBindingAdapter.setText(this.tvRakutenMarket, topRakutenMarketString);
            // The colour int is wrapped as a drawable and set as the divider's background.
            ViewBindingAdapter.setBackground(this.cardDivider, Converters.convertColorToDrawable(dividerColor));
        }
        // The nested rows are bound on every pass, even when this binding's own bits were clear,
        // so their own pending changes are still applied.
        ViewDataBinding.executeBindingsOn(errorRowTopBinding);
        ViewDataBinding.executeBindingsOn(errorRowBottomBinding);
    }
    /**
     * The field starts with every bit set; the constructor's invalidateAll then replaces this
     * value with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
