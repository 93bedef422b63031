/*
 * Binds the rank benefits screen: a view model's texts, theme and visibility flags are pushed into
 * the layout's views, and an included layout is bound as a child binding. setItem, invalidateAll
 * and field-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object lock and, when bit 2 or 4 is set, recomputes every
 * value from the current item in one pass. The child binding is invalidated, given the lifecycle
 * owner and executed together with this one, and its pending state counts as this binding's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

import app.alnonor.viewmodel.ZenviRioViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Concrete binding for the layout; the view references it fills in come from the base class
 * constructor, taken by position from the mapped view array.
 */
public class AlnoNorBinding extends EvolveDiscoverBaseBinding {

    /** Binds the {@code fragment_rank_benefits} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static AlnoNorBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (AlnoNorBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_rank_benefits);
    }
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Maps ids of views that carry no binding expression to their slot in the mapped array, slots
     * 14 to 16.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a change in the included binding, bit 2 a change or replacement of the item, and
     * bit 4 a full invalidation; the starting value of -1 is replaced with 4 by the constructor's
     * invalidateAll call.
     */
    public long mDirtyFlags = -1;
    private final FontableTextView mboundView3;
    private final LinearLayout mboundView5;
    private final LinearLayout mboundView9;
    private final FontableTextView mboundView10;
    private final FontableTextView mboundView11;

    public AlnoNorBinding(DataBindingComponent dataBindingComponent, View view) {
        // Walks the inflated hierarchy once and places each tagged, id-bearing or included view
        // into a 17-slot array, which the private constructor unpacks.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private AlnoNorBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        // The 2 is the number of observed local fields: slot 0 for the included binding and slot 1
        // for the item.
        super(dataBindingComponent, view, 2, (ImageView) mapBindings[4], (RelativeLayout) mapBindings[2], (RelativeLayout) mapBindings[16], (ErrorBenefitBinding) mapBindings[13], (FontableTextView) mapBindings[6], (LinearLayout) mapBindings[5], (LinearLayout) mapBindings[7], (RecyclerView) mapBindings[14], (LinearLayout) mapBindings[9], (RecyclerView) mapBindings[15], (ShimmerFrameLayout) mapBindings[1], (FontableTextView) mapBindings[8], (FontableTextView) mapBindings[11], (FontableTextView) mapBindings[10], (View) mapBindings[3]);
        this.bannerImage.setTag(null);
        this.bigBannerLayout.setTag(null);
        ((LinearLayout) mapBindings[0]).setTag(null);
        // Checks the root of the included layout
        if (mapBindings[12] != null) {
            View includedView = (View) mapBindings[12];
            Objects.requireNonNull(includedView, "rootView");
            LinearLayout includedLayout = (LinearLayout) includedView;
        }
        // Links the included binding to this one, so that its rebind requests are routed through
        // this binding.
        setContainedBinding(this.headerSection);
        this.mboundView3 = (FontableTextView) mapBindings[3];
        this.mboundView5 = (LinearLayout) mapBindings[5];
        this.mboundView9 = (LinearLayout) mapBindings[9];
        this.mboundView10 = (FontableTextView) mapBindings[10];
        this.mboundView11 = (FontableTextView) mapBindings[11];
        this.mboundView3.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView9.setTag(null);
        this.smallBannerContainer.setTag(null);
        this.shimmerLayout.setTag(null);
        this.dateText.setTag(null);
        this.mboundView11.setTag(null);
        this.mboundView10.setTag(null);
        this.overlay.setTag(null);
        setRootTag(view);
        // Sets dirty bit 4 and schedules the first bind, so the views are filled without any
        // explicit call.
        invalidateAll();
    }

    public void executeBindings() {
        long j;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits for the next rebind instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ZenviRioViewModel zenviRioViewModel = this.mItem;
        // Mask 6 covers an item change (2) and a full invalidation (4); a change reported only by
        // the included binding (bit 1) skips straight to executing that child.
        long j2 = j & 6;
        String selectedTitle = null;
        String selectedCategory;
        String selectedImageUrl;
        int bigBannerVisibility;
        int refreshVisibility;
        int smallBannerVisibility;
        String fontName;
        int overlayColor;
        String selectedDescription;
        int listVisibility;
        if (j2 != 0) {
            boolean benefitsVisible;
            boolean isRefreshing;
            boolean isPandaTheme;
            boolean isEmpty;
            boolean isListShown;
            // With no item, every text becomes null, the banners and the refresh row are hidden,
            // the list views stay visible and the normal theme is used.
            if (zenviRioViewModel != null) {
                selectedDescription = zenviRioViewModel.getSelectedDescription();
                benefitsVisible = zenviRioViewModel.getBenefitsVisible();
                isRefreshing = zenviRioViewModel.isRefreshing();
                isPandaTheme = zenviRioViewModel.isPandaTheme();
                isEmpty = zenviRioViewModel.isEmpty();
                selectedCategory = zenviRioViewModel.getSelectedCategory();
                selectedTitle = zenviRioViewModel.getSelectedTitle();
                isListShown = zenviRioViewModel.isListShown();
                selectedImageUrl = zenviRioViewModel.getSelectedImageUrl();
            } else {
                selectedDescription = null;
                selectedImageUrl = null;
                selectedCategory = null;
                isListShown = false;
                benefitsVisible = false;
                isRefreshing = false;
                isPandaTheme = false;
                isEmpty = false;
            }
            if (j2 != 0) {
                j |= benefitsVisible ? 64 : 32;
            }
            if ((j & 6) != 0) {
                j |= isRefreshing ? 1024 : 512;
            }
            if ((j & 6) != 0) {
                j = isPandaTheme ? j | 16 | 4096 : j | 8 | 2048;
            }
            if ((j & 6) != 0) {
                j |= isEmpty ? 256 : 128;
            }
            if ((j & 6) != 0) {
                j |= isListShown ? 16384 : 8192;
            }
            // 0 and 8 are View.VISIBLE and View.GONE; for example, benefitsVisible false hides the
            // big banner layout.
            bigBannerVisibility = benefitsVisible ? 0 : 8;
            refreshVisibility = isRefreshing ? 0 : 8;
            // The panda theme switches both the title font and the overlay color.
            fontName = isPandaTheme ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            overlayColor = isPandaTheme ? ViewDataBinding.getColorFromResource(this.overlay, R.color.card_divider_theme_panda)
                    : ViewDataBinding.getColorFromResource(this.overlay, R.color.card_divider_theme_normal);
            smallBannerVisibility = isEmpty ? 0 : 8;
            // Inverted: when the list is shown, the banner image and mboundView5 are hidden, and
            // when it is not, they are shown.
            listVisibility = isListShown ? 8 : 0;
        } else {
            fontName = null;
            selectedImageUrl = null;
            selectedDescription = null;
            selectedCategory = null;
            listVisibility = 0;
            bigBannerVisibility = 0;
            refreshVisibility = 0;
            smallBannerVisibility = 0;
            overlayColor = 0;
        }
        // Views are written only when the item or the whole binding is dirty, and every value
        // written comes from the same read of the item.
        if ((j & 6) != 0) {
            this.bannerImage.setVisibility(listVisibility);
            this.bigBannerLayout.setVisibility(bigBannerVisibility);
            // Hands the same item, which may be null, to the included binding.
            this.headerSection.bindViewModel(zenviRioViewModel);
            TextViewBindingAdapter.setText(this.mboundView3, selectedTitle);
            FontableTextView.setCustomFontName(this.mboundView3, fontName);
            this.mboundView5.setVisibility(listVisibility);
            this.mboundView9.setVisibility(refreshVisibility);
            this.smallBannerContainer.setVisibility(smallBannerVisibility);
            TextViewBindingAdapter.setText(this.dateText, selectedImageUrl);
            TextViewBindingAdapter.setText(this.mboundView11, selectedCategory);
            TextViewBindingAdapter.setText(this.mboundView10, selectedDescription);
            ViewBindingAdapter.setBackground(this.overlay, Converters.convertColorToDrawable(overlayColor));
        }
        // Runs on every pass, so the child's own pending changes are applied even when this
        // binding's mask was clear.
        ViewDataBinding.executeBindingsOn(this.headerSection);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // The child is invalidated too, so a full rebind also covers the included layout.
        this.headerSection.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches on the local field slot registered through updateRegistration: 0 is the included
     * binding and 1 the item; any other slot reports no change.
     */
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeBigDefaultBannerLayout((ErrorBenefitBinding) obj, i2);
            case 1:
                return onChangeItem((ZenviRioViewModel) obj, i2);
            default:
                return false;
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerSection.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 10 is accepted and routed to setItem; any other id returns false, so the
     * caller knows it was not handled.
     */
    public boolean setVariable(int i, Object obj) {
        if (10 != i) {
            return false;
        }
        setItem((ZenviRioViewModel) obj);
        return true;
    }

    private boolean onChangeBigDefaultBannerLayout(ErrorBenefitBinding errorBenefitBinding, int i) {
        // Only a whole-object change (property id 0) dirties this binding; notifications about a
        // single property are ignored.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItem(ZenviRioViewModel zenviRioViewModel, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setItem(ZenviRioViewModel zenviRioViewModel) {
        // Moves observation to the new item at slot 1 before storing it, so onChangeItem fires for
        // this object and no longer for the previous one.
        updateRegistration(1, zenviRioViewModel);
        this.mItem = zenviRioViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Tells listeners of this binding that the item variable changed, then schedules a rebind
        // that picks up dirty bit 2.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    static {
        // The include sits under the view at slot 2, and its binding is stored in slot 13.
        sIncludes.setIncludes(2, new String[]{"rank_benefit_error_view"}, new int[]{13},
                new int[]{R.layout.rank_benefit_error_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rank_benefit_primary_recycle_view, 14);
        sViewsWithIds.put(R.id.rank_benefit_secondary_recycle_view, 15);
        sViewsWithIds.put(R.id.rank_benefit_bottom_view, 16);
    }
}
