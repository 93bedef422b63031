/*
 * Concrete data binding for a point-fund investment gadget row. It maps eight view slots and hands
 * seven of them to the base class, keeping the inner LinearLayout itself. The model setter and
 * whole-model change notices set dirty bits under the object's lock and request a rebind.
 * executeBindings snapshots the bits and derives from the model an icon, a font, colors, strings,
 * padding, margin and three visibilities, then writes all of them to the views in one block. The
 * panda flag switches the theme, the fund's availability chooses between caption and value text,
 * and an error state restyles the caption and shows the arrow.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.InvestArrowDataModel;
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.PointFundController;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.PointGadgetArrowView;

public class PointFundInvestBinding extends app.databinding.PointFundInvestBindingBase  {

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before the
     * first pass.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 2, kept here rather than in the base class; it only receives the theme-dependent top
     * padding.
     */
    public final LinearLayout mboundView2;

    public PointFundInvestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No ID table is passed, so the eight slots come from the tagged views of the layout
        // alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private PointFundInvestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only field 0, the model registered in
        // setViewModel, is watched.
        super(bindingComponent, root, 1
            , (PointGadgetArrowView) bindings[7]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (FontableTextView) bindings[4]
            , (FontableTextView) bindings[5]
            , (FontableTextView) bindings[6]
            , (FontableTextView) bindings[3]
            );
        // Every bound view's tag is cleared after mapping, before the root tag is set.
        this.arrowView.setTag(null);
        this.gadgetIcon.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.gadgetRow.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        this.badgeText.setTag(null);
        setRootTag(root);
        // Queues a first pass with bit 0x2, so the views get the null-model defaults even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false and changes nothing.
        if (10 == variableId) {
            setViewModel((PointInfoViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PointInfoViewModel PointGadgetModel) {
        // Moves observation on local field 0 to this model, so its change callbacks reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, PointGadgetModel);
        this.mViewModel = PointGadgetModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePointGadgetModel((PointInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePointGadgetModel(PointInfoViewModel PointGadgetModel, int fieldId) {
        // Only fieldId 0 triggers a rebind; notices for single properties return false and leave
        // the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during the pass set new bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PointInfoViewModel pointGadgetModel = mViewModel;
        // Nonzero when the model was set or changed (0x1) or everything was invalidated (0x2);
        // both cause the same full recomputation.
        long modelDirtyFlags = dirtyFlags & 0x3L;
        String valueString = null;
        int valueTextColor = 0;
        String subtitleString;
        int statusVisibility;
        int valueVisibility;
        float contentPaddingTop;
        int statusTextColor;
        PointFundController.PointFundDataModel pointFundData;
        float statusSpacing;
        float titleTextSize;
        int arrowVisibility;
        InvestArrowDataModel investArrowData;
        int subtitleTextColor;
        Drawable iconDrawable;
        String fontName;
        String titleString;
        boolean isInvestmentAvailable;
        boolean isDataLoaded;
        String statusString;
        Drawable statusBackground;

        if (modelDirtyFlags != 0L) {
            boolean showArrow;
            boolean isPointFundAvailable;
            if (pointGadgetModel != null) {
                // isInvestmentAvailable is read from the model's isPanda field and selects the
                // panda theme for the icon, font, colors and padding.
                investArrowData = pointGadgetModel.investArrowData;
                isInvestmentAvailable = pointGadgetModel.isPanda;
                isPointFundAvailable = pointGadgetModel.isPointFundAvailable();
                titleTextSize = pointGadgetModel.itemTitleSize;
                pointFundData = pointGadgetModel.pointFundData;
                isDataLoaded = pointGadgetModel.isDataLoaded;
                // The arrow is shown when the point fund is unavailable or in an error state
                if (pointGadgetModel.isPointFundAvailable()) {
                    PointFundController.PointFundDataModel currentPointFundData = pointGadgetModel.pointFundData;
                    // With the fund available but pointFundData null, the arrow stays hidden.
                    showArrow = currentPointFundData != null && currentPointFundData.isPointFundStateError();
                } else {
                    showArrow = true;
                }
            } else {
                // A null model is handled as a normal theme, an unavailable fund and no loaded
                // data: the arrow and caption are hidden, and the value text is shown with a total
                // formatted from a null value.
                investArrowData = null;
                pointFundData = null;
                showArrow = false;
                isDataLoaded = false;
                isPointFundAvailable = false;
                isInvestmentAvailable = false;
                titleTextSize = 0.0F;
            }
            if (modelDirtyFlags != 0L) {
                if (isInvestmentAvailable) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (isInvestmentAvailable) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (isPointFundAvailable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                // When isDataLoaded is false, bits 0x40 and 0x1000000 are set here; they gate the
                // formatted total and the theme value color computed after this block.
                if (isDataLoaded) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (showArrow) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Panda theme picks ic_point_invest_panda, otherwise ic_point_invest; the same flag
            // drives the font, badge color and padding below.
            iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(gadgetIcon.getContext(),
                    isInvestmentAvailable ? R.drawable.ic_point_invest_panda : R.drawable.ic_point_invest);
            // The font name is applied to labelText, captionText and badgeText alike.
            fontName = isInvestmentAvailable ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            subtitleTextColor = ViewDataBinding.getColorFromResource(badgeText,
                    isInvestmentAvailable ? R.color.point_info_point_label_text_color_theme_panda
                    : R.color.point_info_point_label_text_color_theme_normal);
            // Top padding of the inner layout: space_24 for the panda theme, space_21 otherwise.
            contentPaddingTop = isInvestmentAvailable ? mboundView2.getResources().getDimension(R.dimen.space_24)
                    : mboundView2.getResources().getDimension(R.dimen.space_21);
            // The caption is shown only when the fund is available, and the value text (line
            // below) only when it is not, so exactly one of the two is visible.
            statusVisibility = isPointFundAvailable ? View.VISIBLE : View.GONE;
            boolean isPointFundUnavailable = !isPointFundAvailable;
            // The label and badge texts are fixed resources and do not depend on the model.
            titleString = labelText.getResources().getString(R.string.invest_bitcoin);
            subtitleString = badgeText.getResources().getString(R.string.invest_point);
            arrowVisibility = showArrow ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0L) {
                if (isPointFundUnavailable) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            boolean pointFundStateError;
            // A null pointFundData counts as no error, so the caption shows the start text.
            if (pointFundData != null) {
                pointFundStateError = pointFundData.isPointFundStateError();
            } else {
                pointFundStateError = false;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (pointFundStateError) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            valueVisibility = isPointFundUnavailable ? View.VISIBLE : View.GONE;
            // On error the caption shows point_fund_error_text with no background, a space_0 right
            // margin and gray_71. Otherwise it shows investment_start with the bordered circle, a
            // space_4 margin and gray_normal_text.
            if (pointFundStateError) {
                statusString = captionText.getResources().getString(R.string.point_fund_error_text);
            } else {
                statusString = captionText.getResources().getString(R.string.investment_start);
            }
            if (pointFundStateError) {
                statusBackground = null;
            } else {
                statusBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(captionText.getContext(), R.drawable.point_interest_invest_border_circle);
            }
            boolean noPointFundStateError = !pointFundStateError;
            if (pointFundStateError) {
                statusSpacing = captionText.getResources().getDimension(R.dimen.space_0);
            } else {
                statusSpacing = captionText.getResources().getDimension(R.dimen.space_4);
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (noPointFundStateError) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            statusTextColor = ViewDataBinding.getColorFromResource(captionText,
                    noPointFundStateError ? R.color.gray_normal_text : R.color.gray_71);
        } else {
            statusString = null;
            statusBackground = null;
            titleString = null;
            iconDrawable = null;
            investArrowData = null;
            fontName = null;
            pointFundData = null;
            subtitleString = null;
            arrowVisibility = 0;
            valueVisibility = 0;
            isDataLoaded = false;
            isInvestmentAvailable = false;
            subtitleTextColor = 0;
            statusVisibility = 0;
            statusTextColor = 0;
            contentPaddingTop = 0.0F;
            titleTextSize = 0.0F;
            statusSpacing = 0.0F;
        }
        int valueTextDefaultColor;
        // Bit 0x1000000 is set in this pass only when isDataLoaded is false, so the theme color is
        // fetched only when the value text will use it.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (isInvestmentAvailable) {
                valueTextDefaultColor = ViewDataBinding.getColorFromResource(valueText,
                        R.color.point_info_point_label_text_color_theme_panda);
            } else {
                valueTextDefaultColor = ViewDataBinding.getColorFromResource(valueText,
                        R.color.point_info_point_label_text_color_theme_normal);
            }
        } else {
            valueTextDefaultColor = 0;
        }
        String totalPointFundString;
        // Bit 0x40 has the same condition; a null pointFundData passes a null total to
        // String.format.
        if ((dirtyFlags & 0x40L) != 0L) {
            Long totalPointFund = pointFundData != null ? pointFundData.getTotalPointFund() : null;
            totalPointFundString = String.format(valueText.getResources().getString(R.string.number_format), totalPointFund);
        } else {
            totalPointFundString = null;
        }
        long bindingDirtyFlags = dirtyFlags & 0x3L;
        if (bindingDirtyFlags != 0L) {
            // isDataLoaded true gives point_error_text in point_error_text_color; false gives the
            // formatted total in the theme color. Example: normal theme, fund unavailable,
            // isDataLoaded false: the value text is visible with the total in the normal label
            // color, and the caption is gone.
            valueString = isDataLoaded ? valueText.getResources().getString(R.string.point_error_text) : totalPointFundString;
            valueTextColor = isDataLoaded ? ViewDataBinding.getColorFromResource(valueText, R.color.point_error_text_color)
                    : valueTextDefaultColor;
        }
        // Any dirty pass rewrites every view at once; no view is updated on its own.
        if (bindingDirtyFlags != 0L) {
            this.arrowView.setVisibility(arrowVisibility);
            // The arrow view receives the model's investArrowData as given, null included.
            this.arrowView.setImage(investArrowData);
            ImageViewBindingAdapter.setImageDrawable(this.gadgetIcon, iconDrawable);
            ViewBindingAdapter.setPaddingTop(this.mboundView2, contentPaddingTop);
            TextViewBindingAdapter.setText(this.labelText, titleString);
            FontableTextView.setCustomFontName(this.labelText, fontName);
            TextViewBindingAdapter.setText(this.valueText, valueString);
            this.valueText.setTextColor(valueTextColor);
            // The model's itemTitleSize sets the size of the value text, not of the label.
            ViewBindingAdapters.setTextSizeSp(this.valueText, titleTextSize);
            this.valueText.setVisibility(valueVisibility);
            TextViewBindingAdapter.setText(this.captionText, statusString);
            ViewBindingAdapter.setBackground(this.captionText, statusBackground);
            ViewBindingAdapters.setLayoutMarginRight(this.captionText, statusSpacing);
            this.captionText.setTextColor(statusTextColor);
            this.captionText.setVisibility(statusVisibility);
            FontableTextView.setCustomFontName(this.captionText, fontName);
            TextViewBindingAdapter.setText(this.badgeText, subtitleString);
            this.badgeText.setTextColor(subtitleTextColor);
            FontableTextView.setCustomFontName(this.badgeText, fontName);
        }
    }
}
