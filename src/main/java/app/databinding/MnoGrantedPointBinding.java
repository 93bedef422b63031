/*
 * Binds a points breakdown card to the PointInfoViewModel stored in mHeader. setHeader registers
 * the model in observable slot 0, sets dirty bit 1 and requests a rebind; onFieldChange passes
 * changes from slot 0 to onChangeHeader, which sets the same bit. executeBindings reads the layout
 * model, the panda flag and the layout mapper from the view model. From the mapper and from the
 * breakdown and tutorial models it derives the theme font and border, the image URL, the card's
 * visibility, the visibility of its diamond-rank and mobile rows, and the formatted point texts.
 * Every view is written in one block whenever bit 1 or bit 2 is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.model.Answer;
import androidx.appcompat.content.res.AppCompatResources;
import app.state.MnoGrantedPointLayoutMapper;
import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoBreakDownModel;
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoGrantedPointLayoutModel;
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoTutorialAreaModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class MnoGrantedPointBinding extends GarveViaHeaderBinding {

    // Bit set of the bindings that still have to be executed.
    public long dirtyFlags;

    /**
     * The slot 0 root is kept as a field because executeBindings toggles its visibility.
     */
    public final ConstraintLayout rootLayout;

    public MnoGrantedPointBinding(DataBindingComponent component, View view) {
        // Both lookup tables are null, so all 10 slots, 0 to 9, are located through binding tags
        // in the layout rather than by ID.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, null));
    }

    private MnoGrantedPointBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The slot order differs from the argument order: the icon comes from slot 8 and the
        // container from slot 1.
        super(component, view, 1, (ImageView) bindings[8], (LinearLayout) bindings[1], (RelativeLayout) bindings[5], (RelativeLayout) bindings[2], (FontableTextView) bindings[6], (FontableTextView) bindings[7], (FontableTextView) bindings[4], (FontableTextView) bindings[3], (FontableTextView) bindings[9]);
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.containerLayout.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionView.setTag(null);
        this.labelView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // app.databinding.GarveViaHeaderBinding
    public void setHeader(PointInfoViewModel pointInfoViewModel) {
        // Moves the change listener to the new model in slot 0, so only the current model can mark
        // this binding dirty.
        updateRegistration(0, pointInfoViewModel);
        this.mHeader = pointInfoViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 10 is the variable ID that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps changes made during this pass for
            // the next one.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PointInfoViewModel pointInfoViewModel = this.mHeader;
        // Mask 3 selects bit 1 (header set or changed) and bit 2 (invalidateAll).
        long headerDirty = j & 3L;
        // The false default means a null view model gets the regular font, the plain border and
        // the non-panda image.
        boolean pandaTheme = false;
        MnoGrantedPointLayoutModel layoutModel;
        String fontName;
        Drawable background;
        int placeholder;
        String mobileTitle;
        String mobilePointText;
        String diamondRankPointText;
        int mobileVisibility;
        int rootVisibility;
        String tutorial;
        int diamondRankVisibility;
        String diamondRankTitle;
        if (headerDirty != 0) {
            MnoGrantedPointLayoutMapper mnoGrantedPointLayoutMapper;
            if (pointInfoViewModel != null) {
                layoutModel = pointInfoViewModel.getMnoGrantedPointLayoutModel();
                pandaTheme = pointInfoViewModel.isPanda;
                mnoGrantedPointLayoutMapper = pointInfoViewModel.mnoGrantedPointService;
            } else {
                mnoGrantedPointLayoutMapper = null;
                layoutModel = null;
            }
            if (headerDirty != 0) {
                // These bits record which branch was taken; of them, only 4096 and 8192 are read
                // again, to choose which image URL getter runs.
                j |= pandaTheme ? 128L : 64L;
            }
            if ((j & 3) != 0) {
                j = pandaTheme ? j | 8 | 0x2000L : j | 4 | 0x1000L;
            }
            MnoBreakDownModel mnoBreakDownModel;
            MnoTutorialAreaModel mnoTutorialAreaModel;
            // Without a layout model, the breakdown and tutorial models are null, which leaves the
            // titles, point values and tutorial text null below.
            if (layoutModel != null) {
                mnoBreakDownModel = layoutModel.getMnoBreakDownArea();
                mnoTutorialAreaModel = layoutModel.getMnoTutorialAreaModel();
            } else {
                mnoBreakDownModel = null;
                mnoTutorialAreaModel = null;
            }
            if (pandaTheme) {
                fontName = "MPLUSRounded1c-Regular.ttf";
            } else {
                fontName = "Roboto-Regular.ttf";
            }
            // The border drawable is resolved with the container's context and depends only on the
            // theme.
            background = AppCompatResources.getDrawable(this.containerLayout.getContext(),
                    pandaTheme ? R.drawable.gray_border_rounded_panda_8dp : R.drawable.gray_border_rounded_8dp);
            Answer displayState;
            // Without a mapper, the placeholder stays 0 and displayState stays null, so the card
            // ends up hidden.
            if (mnoGrantedPointLayoutMapper != null) {
                displayState = mnoGrantedPointLayoutMapper.getDisplayState();
                placeholder = R.drawable.default_image;
            } else {
                placeholder = 0;
                displayState = null;
            }
            boolean diamondRankHidden;
            boolean mobileHidden;
            // The mapper decides emptiness from the breakdown model, which may be null; without a
            // mapper, both rows count as non-empty and stay visible.
            if (mnoGrantedPointLayoutMapper != null) {
                diamondRankHidden = mnoGrantedPointLayoutMapper.isDiamondRankEmpty(mnoBreakDownModel);
                mobileHidden = mnoGrantedPointLayoutMapper.isMobileEmpty(mnoBreakDownModel);
            } else {
                mobileHidden = false;
                diamondRankHidden = false;
            }
            if ((j & 3) != 0) {
                j |= diamondRankHidden ? 32L : 16L;
            }
            if ((j & 3) != 0) {
                j |= mobileHidden ? 2048L : 1024L;
            }
            Long mnoMobilePoint;
            Long mnoDiamondRankPoint;
            if (mnoBreakDownModel != null) {
                mnoMobilePoint = mnoBreakDownModel.getMnoMobilePoint();
                diamondRankTitle = mnoBreakDownModel.getMnoDiamondRankTitle();
                mnoDiamondRankPoint = mnoBreakDownModel.getMnoDiamondRankPoint();
                mobileTitle = mnoBreakDownModel.getMnoMobileTitle();
            } else {
                mobileTitle = null;
                mnoMobilePoint = null;
                diamondRankTitle = null;
                mnoDiamondRankPoint = null;
            }
            tutorial = mnoTutorialAreaModel != null ? mnoTutorialAreaModel.getMnoPointTutorial() : null;
            boolean visible;
            if (displayState != null) {
                // A null displayState counts as false, so the card is shown only when the mapper
                // supplies a true value.
                visible = displayState.getValue();
            } else {
                visible = false;
            }
            if ((j & 3) != 0) {
                j |= visible ? 512L : 256L;
            }
            // 8 is View.GONE
            diamondRankVisibility = diamondRankHidden ? 8 : 0;
            mobileVisibility = mobileHidden ? 8 : 0;
            // Each point count is formatted with the number_format pattern, read through the
            // resources of the view that displays it.
            mobilePointText = String.format(this.actionView.getResources().getString(R.string.number_format), mnoMobilePoint);
            diamondRankPointText = String.format(this.subtitleView.getResources().getString(R.string.number_format), mnoDiamondRankPoint);
            // The sense is inverted compared with the row flags: true here means shown (0), while
            // false gives 8.
            rootVisibility = visible ? 0 : 8;
        } else {
            // These defaults reach no view, because the writes below run only when bit 1 or bit 2
            // is set.
            diamondRankVisibility = 0;
            rootVisibility = 0;
            mobileVisibility = 0;
            placeholder = 0;
            diamondRankPointText = null;
            mobilePointText = null;
            mobileTitle = null;
            background = null;
            tutorial = null;
            fontName = null;
            diamondRankTitle = null;
            // A null layout model here makes both URL lookups below return null.
            layoutModel = null;
        }
        // Only the getter for the current theme runs: a non-panda pass sets bit 4096 and reads the
        // regular URL, while a panda pass sets bit 8192 and reads the panda URL.
        String imageUrl = (j & 0x1000L) != 0 && layoutModel != null ? layoutModel.getMnoImageUrl() : null;
        String pandaImageUrl = (j & 0x2000L) != 0 && layoutModel != null ? layoutModel.getMnoImagePandaUrl() : null;
        long bindDirty = j & 3L;
        if (bindDirty != 0) {
            // Example: with pandaTheme true, imageUrl is null from the line above and is replaced
            // by the panda URL, so exactly one URL reaches loadImage.
            if (pandaTheme) {
                imageUrl = pandaImageUrl;
            }
        } else {
            imageUrl = null;
        }
        if (bindDirty != 0) {
            // The placeholder is the default image only when a mapper exists; otherwise 0 is
            // passed.
            ViewBindingAdapters.loadImage(this.iconView, imageUrl, placeholder);
            this.rootLayout.setVisibility(rootVisibility);
            ViewBindingAdapter.setBackground(this.containerLayout, background);
            // The top layout holds the diamond-rank row and the bottom layout the mobile row; each
            // is hidden when the mapper reports it empty.
            this.topLayout.setVisibility(diamondRankVisibility);
            this.bottomLayout.setVisibility(mobileVisibility);
            TextViewBindingAdapter.setText(this.titleView, diamondRankTitle);
            FontableTextView.setCustomFontName(this.titleView, fontName);
            // The subtitle view shows the diamond-rank points and the action view shows the mobile
            // points, so these field names do not match what the views display.
            TextViewBindingAdapter.setText(this.subtitleView, diamondRankPointText);
            TextViewBindingAdapter.setText(this.actionView, mobilePointText);
            TextViewBindingAdapter.setText(this.labelView, mobileTitle);
            FontableTextView.setCustomFontName(this.labelView, fontName);
            TextViewBindingAdapter.setText(this.footerView, tutorial);
            FontableTextView.setCustomFontName(this.footerView, fontName);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit that executeBindings tests alongside bit 1.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        // Slot 0 is the only registered observable, so the cast to the view model holds.
        return onChangeHeader((PointInfoViewModel) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (10 != i) {
            return false;
        }
        setHeader((PointInfoViewModel) obj);
        return true;
    }

    public final boolean onChangeHeader(PointInfoViewModel pointInfoViewModel, int i) {
        // Field ID 0 signals that the whole view model changed; specific property IDs are ignored.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
