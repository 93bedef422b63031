/*
 * Implements the campaign card binding by mapping the layout's views into a ten-slot array,
 * handing them to the base, and marking everything dirty. setDorvoTor and whole-object change
 * notices set bit 0x1 of dirtyFlags and request a rebind. executeBindings takes and clears the
 * flags, reads isPanda and getRefreshRequired, and reads getBanners only when a refresh is not
 * required. It then sets visibility, texts, icon, font and divider colour on the views in one
 * step. dirtyFlags is shared between setters and the binding pass, so every read or write of it
 * after construction is synchronized on this.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;
import java.util.Objects;

import androidx.appcompat.content.res.AppCompatResources;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorBannerModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import viewmodel.DorvoTorModel;

/**
 * Data-bound implementation of {@link DorvoTorBinding}.
 */
public class DorvoTorBindingImpl extends DorvoTorBinding {

    /**
     * Lists views found only by id, each with its slot in the array from mapBindings.
     * campaign_card_error_row1 lands in slot 9, which the constructor passes first to the base.
     */
    public static final SparseIntArray ID_MAP;
    static {
        ID_MAP = new SparseIntArray();
        ID_MAP.put(R.id.campaign_card_error_row1, 9);
    }

    /**
     * Bit 0x1 marks a new or changed dorvoTor and 0x2 a full invalidate, and executeBindings works
     * when either of the 0x3 bits is set. Starting at -1 keeps hasPendingBindings true until the
     * constructor's invalidateAll sets it to 2.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout bannerRow;
    public final FontableTextView floatingErrorText;

    public DorvoTorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots and no included-layout table; the tagged and id-mapped views fill the array
        // that the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, ID_MAP));
    }

    private DorvoTorBindingImpl(DataBindingComponent bindingComponent,
                                    View root, Object[] bindings) {
        // A local field count of 1 matches the single observed object, dorvoTor, at local field id
        // 0.
        super(bindingComponent, root,
                1, // localFieldCount
                (LinearLayout) bindings[9], // campaign_card_error_row1
                (RelativeLayout) bindings[5], // bannerLayout
                (RecyclerView) bindings[7], // recyclerView
                (LinearLayout) bindings[0], // errorLayout
                (ShimmerFrameLayout) bindings[1], // shimmerLayout
                (FontableTextView) bindings[4], // titleText
                (View) bindings[3]); // dividerView

        // Clears the tags the layout used for lookup; the views stay reachable through the fields.
        this.bannerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.errorLayout.setTag(null);
        // Binds the included layout's root; the result is not kept.
        if (bindings[8] != null) {
            View includedRoot = (View) bindings[8];
            Objects.requireNonNull(includedRoot, "rootView");
            LinearLayout includedLayout = (LinearLayout) includedRoot;
        }
        this.bannerRow = (LinearLayout) bindings[2];
        this.bannerRow.setTag(null);
        this.floatingErrorText = (FontableTextView) bindings[6];
        this.floatingErrorText.setTag(null);
        this.shimmerLayout.setTag(null);
        this.titleText.setTag(null);
        this.dividerView.setTag(null);

        // Stores this binding on the root view so a later bind of the same root finds it again.
        setRootTag(root);

        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 instead of OR-ing drops 0x1, which is harmless because both bits pass
            // the 0x3 test and trigger the same full recompute.
            dirtyFlags = 2L;
        }

        // requestRebind defers executeBindings instead of running it here, so several changes
        // before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // Id 10 is the dorvoTor variable, the same id notified in setDorvoTor; any other
        // id is rejected with false.
        if (10 == variableId) {
            // A non-null variable of another type throws ClassCastException here, while null is
            // accepted and clears the model.
            setDorvoTor((DorvoTorModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setDorvoTor(DorvoTorModel dorvoTor) {
        // Moves observation from the previous model to this one under local field 0, which
        // onFieldChange routes back to onChangeDorvoTor.
        updateRegistration(0, dorvoTor);
        this.dorvoTor = dorvoTor;

        synchronized(this) {
            dirtyFlags |= 0x1L;
        }

        // Notifies observers and schedules a rebind of this binding.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the one registered in setDorvoTor, so object is the currently
                // observed model.
                return onChangeDorvoTor((DorvoTorModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, the whole-object notice, sets 0x1 and returns true, which lets the library
     * schedule a rebind. A change notice for any single property returns false and leaves the
     * views unchanged until the next whole-object notice or setDorvoTor.
     */
    private boolean onChangeDorvoTor(DorvoTorModel model, int fieldId) {
        final int bit = 0x0;
        boolean allowRegistration;

        if (bit == fieldId) {
            // Whole-object change: mark the model dirty
            allowRegistration = true;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
        } else {
            allowRegistration = false;
        }

        return allowRegistration;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setDorvoTor arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final DorvoTorModel dorvoTor = this.dorvoTor;
        Drawable drawableLeft = null;
        String fontName = null;
        int getColorFromResourceRoot = 0;
        String textFloatingErrorView = null;
        int bannerLayoutVIS_OR_GONE = 0;
        int recyclerViewVIS_OR_GONE = 0;
        int bannerRowMyValueBindingIsDigitalVIS_OR_GONE = 0;
        boolean myValueBindingIsDigital = false;
        String textDorvoTorTitle = null;

        boolean javaLangObjectNull = false;
        List<DorvoTorBannerModel> myValueBindingTitlesJavaUtilList = null;
        boolean myValueBindingTitlesJavaUtilListSize = false;
        int bannerListVIS_OR_GONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, isPanda and refreshRequired stay false: the normal theme applies, the list is shown
            // and the banner layout is hidden.
            if (dorvoTor != null) {
                myValueBindingIsDigital = dorvoTor.isPanda();
                javaLangObjectNull = dorvoTor.getRefreshRequired();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (myValueBindingIsDigital) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                }

            }
            // When refreshRequired is false, 0x40000 is set; of these branch bits it is the only one read later,
            // and it gates reading the banner list.
            if ((dirtyFlags & 0x3L) != 0) {
                if (javaLangObjectNull) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                }

            }
            // Both texts come from fixed string resources and are re-read on every pass, whatever
            // the model holds.
            textDorvoTorTitle = titleText.getResources().getString(R.string.campaign_card_title_text);
            textFloatingErrorView = floatingErrorText.getResources().getString(R.string.floating_error_view_text);
            // The icon is loaded only in the isPanda case; otherwise null clears any left drawable
            // on the title.
            drawableLeft = myValueBindingIsDigital ?
                    AppCompatResources.getDrawable(titleText.getContext(), R.drawable.ic_campaign_card) : null;
            // isPanda true gives the rounded font, the icon and the panda divider colour; false gives
            // Roboto, no icon and the normal colour.
            fontName = myValueBindingIsDigital ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            getColorFromResourceRoot = myValueBindingIsDigital ?
                    ViewDataBinding.getColorFromResource(dividerView, R.color.card_divider_theme_panda)
                    : ViewDataBinding.getColorFromResource(dividerView, R.color.card_divider_theme_normal);
            // refreshRequired true gives bannerLayout VISIBLE and recyclerView GONE, and false
            // swaps them.
            bannerLayoutVIS_OR_GONE = javaLangObjectNull ? View.VISIBLE : View.GONE;
            recyclerViewVIS_OR_GONE = javaLangObjectNull ? View.GONE : View.VISIBLE;
        }
        // Runs only when refreshRequired is false, so the banners are never read when it is true.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (dorvoTor != null) {
                // A null model and a null list both count as zero banners in the size check below.
                myValueBindingTitlesJavaUtilList = dorvoTor.getBanners();
            }

            // The banner row is shown only when there are banners
            myValueBindingTitlesJavaUtilListSize =
                    (myValueBindingTitlesJavaUtilList != null ? myValueBindingTitlesJavaUtilList.size() : 0) > 0;
            if ((dirtyFlags & 0x40000L) != 0) {
                if (myValueBindingTitlesJavaUtilListSize) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // For example, two banners give size 2 > 0 and so VISIBLE, while an empty or null list
            // gives GONE.
            bannerListVIS_OR_GONE = myValueBindingTitlesJavaUtilListSize ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // refreshRequired true forces bannerRow VISIBLE without looking at banners. With
            // false, the banner result decides, so an empty list hides the row.
            bannerRowMyValueBindingIsDigitalVIS_OR_GONE = javaLangObjectNull ? View.VISIBLE : bannerListVIS_OR_GONE;
        }

        // All eight view updates run together, and only on passes where 0x1 or 0x2 was set; a pass
        // with neither touches no view.
        if ((dirtyFlags & 0x3L) != 0) {
            this.bannerLayout.setVisibility(bannerLayoutVIS_OR_GONE);
            this.recyclerView.setVisibility(recyclerViewVIS_OR_GONE);
            this.bannerRow.setVisibility(bannerRowMyValueBindingIsDigitalVIS_OR_GONE);
            TextViewBindingAdapter.setText(this.floatingErrorText, textFloatingErrorView);
            TextViewBindingAdapter.setDrawableLeft(this.titleText, drawableLeft);
            TextViewBindingAdapter.setText(this.titleText, textDorvoTorTitle);
            FontableTextView.setCustomFontName(this.titleText, fontName);
            // The resolved colour int is wrapped into a ColorDrawable and set as the divider's
            // background.
            ViewBindingAdapter.setBackground(this.dividerView,
                    Converters.convertColorToDrawable(getColorFromResourceRoot));
        }
    }
}
