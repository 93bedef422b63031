/*
 * Renders a point fund card from a PointInfoViewModel: theme, visibilities, texts, fonts and a
 * ratio arrow for an invest row and a bitcoin row. Setting the model through setVariable or
 * setRankInfo registers it as observed field 0, sets dirty bit 0 and requests a rebind; a change
 * notification from the model sets the same bit through onFieldChange. Later, executeBindings
 * takes and clears the dirty bits under the object lock and derives every view value from the
 * model. It writes those values to the views only when bit 0 or bit 1 was pending. All views come
 * from the array built by mapBindings, with four id-only views placed in slots 12 to 15.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.PointFundController;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class PointFundItemBindingImpl extends RankInfoBinding {

    /**
     * Maps views that have ids but no binding expressions to their slots in the mapBindings array.
     * The slots must match the casts in the private constructor: row_bitcoin in slot 14 is passed
     * as the first RelativeLayout argument, and row_invest in slot 12 as the second.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.row_invest, 12);
        sViewsWithIds.put(R.id.iv_arrow_invest_expand_view, 13);
        sViewsWithIds.put(R.id.row_bitcoin, 14);
        sViewsWithIds.put(R.id.iv_arrow_bitcoin, 15);
    }

    // Pending rebind flags: bit 0 is set when the rank info changes, bit 1 requests a full rebind.
    public long mDirtyFlags = -1L;
    /**
     * The card's root; its visibility follows isPointFundValid.
     */
    public final ConstraintLayout mboundView0;
    /**
     * Taken from slot 7; its background is a solid color chosen by theme.
     */
    public final View investBackground;

    public PointFundItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots cover indices 0 through 15: bound views take the slots assigned by the
        // layout, and id-only views take those listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private PointFundItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
              (LinearLayout) bindings[1],
              (ImageView) bindings[15],
              (ImageView) bindings[13], (ImageView) bindings[6],
              (RelativeLayout) bindings[14], (RelativeLayout) bindings[12],
              (FontableTextView) bindings[10],
              (FontableTextView) bindings[11],
              (FontableTextView) bindings[9], (FontableTextView) bindings[3],
              (FontableTextView) bindings[8], (FontableTextView) bindings[2],
              (FontableTextView) bindings[4],
              (FontableTextView) bindings[5]);
        // Clears the tags the layout left on the bound views; setRootTag then tags the root with
        // this binding.
        this.container.setTag(null);
        this.leadingIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.investBackground = (View) bindings[7];
        this.investBackground.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.rankLabel.setTag(null);
        this.bonusText.setTag(null);
        this.captionText.setTag(null);
        this.secondaryText.setTag(null);
        this.footerText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the views are filled even before a model is set.
        // With a null model the card root is set to GONE, because shouldShowPointFund defaults to
        // false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setRankInfo((PointInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRankInfo(PointInfoViewModel RankInfo) {
        updateRegistration(0, RankInfo);
        this.rankInfo = RankInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRankInfo((PointInfoViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRankInfo(PointInfoViewModel RankInfo, int fieldId) {
        // Only field id 0 marks the card dirty; a notification for any other field id returns
        // false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Reads and clears the pending bits in one locked step, so a change that arrives during
        // binding sets fresh bits for a later pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PointInfoViewModel viewModel = this.rankInfo;
        // Bits 0 and 1 are the only inputs, bit 0 from a model change and bit 1 from
        // invalidateAll. The other bits ORed in below are set during this call to record which
        // branch a derived value took, and only a few of them are tested again later.
        long rootDirty = dirtyFlags & 3L;
        // 8 is View.GONE and 0 is View.VISIBLE in every visibility computed here.
        int gone = 8;
        String previousRatio;
        float subtitleTextSize;
        String investPointText;
        int dividerColor;
        int bitcoinPointVisibility;
        boolean pointFundStateError;
        String rankIconDescription;
        String footerTextValue;
        PointFundController.PointFundDataModel pointFundData;
        String statusTextValue;
        boolean ratioIncreased;
        boolean hasBitcoinPointNeverUsed;
        String hintTextValue;
        String bitcoinPointText;
        boolean hasInvestPointNeverUsed;
        boolean noStateError;
        Drawable containerBackground;
        int rootVisibility;
        String fontName;
        String titleTextValue;
        String secondaryTextValue;
        PointFundController.PointFundPartialDataModel partialDataModel;
        boolean isDataLoaded;
        String captionTextValue;
        int investPointVisibility;
        if (rootDirty != 0L) {
            boolean isPandaTheme;
            boolean shouldShowPointFund;
            // A null model leaves each derived value at its default: light theme, card hidden, no
            // point data and text size 0.
            if (viewModel != null) {
                isPandaTheme = viewModel.isPanda;
                shouldShowPointFund = viewModel.isPointFundValid();
                pointFundData = viewModel.pointFundData;
                subtitleTextSize = viewModel.itemDescSize;
                isDataLoaded = viewModel.isDataLoaded;
            } else {
                pointFundData = null;
                isPandaTheme = false;
                shouldShowPointFund = false;
                isDataLoaded = false;
                subtitleTextSize = 0.0F;
            }
            if (rootDirty != 0L) {
                long themeFlags;
                long themeExtraFlag;
                if (isPandaTheme) {
                    themeFlags = dirtyFlags | 0x2000000L | 0x8000000L;
                    themeExtraFlag = 562949953421312L;
                } else {
                    themeFlags = dirtyFlags | 0x1000000L | 0x4000000L;
                    themeExtraFlag = 281474976710656L;
                }
                dirtyFlags = themeFlags | themeExtraFlag;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= shouldShowPointFund ? 512L : 256L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags = dirtyFlags | 0x4000L | 0x1000000000L | 0x400000000000L | 0x4000000000000L | 0x10000000000000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (isDataLoaded) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                }
            }
            // The panda theme changes the divider color, the font applied to six texts and the
            // container background. For example, isPanda false gives white, Roboto-Regular and
            // shape_cor_fil_gray.
            dividerColor = ViewDataBinding.getColorFromResource(investBackground,
                    isPandaTheme ? R.color.point_info_coaching_border_theme_panda : R.color.white);
            fontName = isPandaTheme ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            Context context;
            int backgroundRes;
            if (isPandaTheme) {
                context = container.getContext();
                backgroundRes = R.drawable.term_limit_bg_panda_rounded;
            } else {
                context = container.getContext();
                backgroundRes = R.drawable.shape_cor_fil_gray;
            }
            containerBackground = AppCompatResources.getDrawable(context, backgroundRes);
            // The whole card is hidden unless the model reports a valid point fund.
            rootVisibility = shouldShowPointFund ? 0 : 8;
            // These five strings come from fixed resources and do not depend on the model; title
            // and footer share the same failure text.
            rankIconDescription = leadingIcon.getResources().getString(R.string.point_interest);
            secondaryTextValue = secondaryText.getResources().getString(R.string.point_invest);
            titleTextValue = titleText.getResources().getString(R.string.point_fund_failed_text);
            captionTextValue = captionText.getResources().getString(R.string.point_bitcoin);
            footerTextValue = footerText.getResources().getString(R.string.point_fund_failed_text);
            Long bitcoinPoint;
            Long investPoint;
            if (pointFundData != null) {
                previousRatio = pointFundData.getPreviousRatio();
                bitcoinPoint = pointFundData.getBitcoinPoint();
                pointFundStateError = pointFundData.isPointFundStateError();
                investPoint = pointFundData.getInvestPoint();
                partialDataModel = pointFundData.getPartialDataModel();
            } else {
                previousRatio = null;
                bitcoinPoint = null;
                investPoint = null;
                partialDataModel = null;
                pointFundStateError = false;
            }
            // Only the leading sign decides: a previousRatio such as "+1.2" counts as an increase,
            // and null counts as no increase.
            if (previousRatio != null) {
                ratioIncreased = previousRatio.startsWith("+");
            } else {
                ratioIncreased = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (ratioIncreased) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // A null bitcoin or invest amount later makes its text view GONE, although the
            // formatted text is still computed.
            int bitcoinPointMissing;
            if (bitcoinPoint == null) {
                bitcoinPointMissing = 1;
            } else {
                bitcoinPointMissing = 0;
            }
            bitcoinPointText = String.format(rankLabel.getResources().getString(R.string.number_format), bitcoinPoint);
            // noStateError controls both per-point error lookups and both status texts further
            // down.
            noStateError = !pointFundStateError;
            int investPointMissing;
            if (investPoint == null) {
                investPointMissing = 1;
            } else {
                investPointMissing = 0;
            }
            investPointText = String.format(bonusText.getResources().getString(R.string.number_format), investPoint);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= bitcoinPointMissing != 0 ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (noStateError) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x800000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x400000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= investPointMissing != 0 ? 2147483648L : 1073741824L;
            }
            // These flags choose the status wording: investment_start when a point type has never
            // been used, otherwise point_fund_error_text. Whether each text is shown is settled
            // later.
            if (partialDataModel != null) {
                hasInvestPointNeverUsed = partialDataModel.getHasInvestPointNeverUsed();
                hasBitcoinPointNeverUsed = partialDataModel.getHasBitcoinPointNeverUsed();
            } else {
                hasInvestPointNeverUsed = false;
                hasBitcoinPointNeverUsed = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (hasInvestPointNeverUsed) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (hasBitcoinPointNeverUsed) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            bitcoinPointVisibility = bitcoinPointMissing != 0 ? 8 : 0;
            investPointVisibility = investPointMissing != 0 ? 8 : 0;
            if (hasInvestPointNeverUsed) {
                hintTextValue = hintText.getResources().getString(R.string.investment_start);
            } else {
                hintTextValue = hintText.getResources().getString(R.string.point_fund_error_text);
            }
            if (hasBitcoinPointNeverUsed) {
                statusTextValue = statusText.getResources().getString(R.string.investment_start);
            } else {
                statusTextValue = statusText.getResources().getString(R.string.point_fund_error_text);
            }
        } else {
            investPointText = null;
            containerBackground = null;
            statusTextValue = null;
            bitcoinPointText = null;
            titleTextValue = null;
            captionTextValue = null;
            fontName = null;
            previousRatio = null;
            pointFundData = null;
            rankIconDescription = null;
            hintTextValue = null;
            footerTextValue = null;
            partialDataModel = null;
            secondaryTextValue = null;
            ratioIncreased = false;
            noStateError = false;
            bitcoinPointVisibility = 0;
            investPointVisibility = 0;
            rootVisibility = 0;
            dividerColor = 0;
            hasInvestPointNeverUsed = false;
            isDataLoaded = false;
            pointFundStateError = false;
            hasBitcoinPointNeverUsed = false;
            subtitleTextSize = 0.0F;
        }
        // Bit 0x100000 is set only when the ratio did not increase, so the down or equal arrow is
        // loaded only in that case. For example, "-0.5" gives arrow_down, while "0" or null gives
        // arrow_equal.
        long decreaseCheck = dirtyFlags & 0x100000L;
        Drawable fallbackArrow;
        if (decreaseCheck != 0L) {
            boolean ratioDecreased;
            if (previousRatio != null) {
                ratioDecreased = previousRatio.startsWith("-");
            } else {
                ratioDecreased = false;
            }
            if (decreaseCheck != 0L) {
                dirtyFlags |= ratioDecreased ? 536870912L : 268435456L;
            }
            if (ratioDecreased) {
                fallbackArrow = AppCompatResources.getDrawable(leadingIcon.getContext(), R.drawable.arrow_down);
            } else {
                fallbackArrow = AppCompatResources.getDrawable(leadingIcon.getContext(), R.drawable.arrow_equal);
            }
        } else {
            fallbackArrow = null;
        }
        // The title and footer failure texts are shown when the data reports a state error. They
        // are also shown whenever isDataLoaded is true, because that forces pointFundStateError
        // on. Otherwise both are GONE.
        long errorCheck = dirtyFlags & 3L;
        int errorVisibility;
        if (errorCheck != 0L) {
            if (isDataLoaded) {
                pointFundStateError = true;
            }
            if (errorCheck != 0L) {
                dirtyFlags |= pointFundStateError ? 8388608L : 4194304L;
            }
            if (!pointFundStateError) {
                errorVisibility = 8;
            } else {
                errorVisibility = 0;
            }
        } else {
            errorVisibility = 0;
        }
        // hideRatio starts at 1 only when the data is not loaded (bit 0x1000) and there is no
        // previousRatio. The arrow block below also sets it when the data is loaded, so the result
        // is isDataLoaded or previousRatio == null.
        int hideRatio;
        if ((dirtyFlags & 0x1000L) != 0L && previousRatio == null) {
            hideRatio = 1;
        } else {
            hideRatio = 0;
        }
        boolean errorForInvestPoint;
        boolean errorForBitcoinPoint;
        // Mask 0x800000020 combines the two bits set when there is no state error, so the
        // per-point error flags are read only in that case and stay false otherwise.
        if ((dirtyFlags & 0x800000020L) != 0L) {
            if (viewModel != null) {
                pointFundData = viewModel.pointFundData;
            }
            if (pointFundData != null) {
                partialDataModel = pointFundData.getPartialDataModel();
            }
            long investErrorCheck = dirtyFlags & 0x20L;
            if (investErrorCheck != 0L) {
                if (partialDataModel != null) {
                    errorForInvestPoint = partialDataModel.isErrorForInvestPoint();
                } else {
                    errorForInvestPoint = false;
                }
                if (investErrorCheck != 0L) {
                    if (errorForInvestPoint) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            } else {
                errorForInvestPoint = false;
            }
            long bitcoinErrorCheck = dirtyFlags & 0x800000000L;
            if (bitcoinErrorCheck != 0L) {
                if (partialDataModel != null) {
                    errorForBitcoinPoint = partialDataModel.isErrorForBitcoinPoint();
                } else {
                    errorForBitcoinPoint = false;
                }
                if (bitcoinErrorCheck != 0L) {
                    if (errorForBitcoinPoint) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                errorForBitcoinPoint = false;
            }
        } else {
            errorForInvestPoint = false;
            errorForBitcoinPoint = false;
        }
        long arrowCheck = dirtyFlags & 3L;
        Drawable ratioArrow;
        if (arrowCheck != 0L) {
            if (isDataLoaded) {
                hideRatio = 1;
            }
            // An increased ratio shows arrow_up; otherwise the down or equal arrow loaded above is
            // used.
            ratioArrow = ratioIncreased ? AppCompatResources.getDrawable(leadingIcon.getContext(), R.drawable.arrow_up) : fallbackArrow;
            if (arrowCheck != 0L) {
                if (hideRatio != 0) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        } else {
            ratioArrow = null;
            hideRatio = 0;
        }
        // isEmpty is consulted only when hideRatio was 0 (bit 0x100000000000), so an empty
        // previousRatio also hides the arrow. When hideRatio is set, leadingIcon is GONE
        // regardless.
        boolean ratioEmpty = (dirtyFlags & 0x100000000000L) != 0L ? TextUtils.isEmpty(previousRatio) : false;
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (partialDataModel != null) {
                hasInvestPointNeverUsed = partialDataModel.getHasInvestPointNeverUsed();
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (hasInvestPointNeverUsed) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            if (partialDataModel != null) {
                hasBitcoinPointNeverUsed = partialDataModel.getHasBitcoinPointNeverUsed();
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasBitcoinPointNeverUsed ? 131072L : 65536L;
            }
        }
        // With no state error, a point type's status text becomes visible when that type was never
        // used or has its own error. With a state error, both are forced off here and again below.
        // For example, noStateError true, hasInvestPointNeverUsed false and errorForInvestPoint
        // true shows hintText with point_fund_error_text, the wording chosen earlier.
        if ((dirtyFlags & 0x800000000L) != 0L) {
            if (errorForBitcoinPoint) {
                hasBitcoinPointNeverUsed = true;
            }
        } else {
            hasBitcoinPointNeverUsed = false;
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            if (errorForInvestPoint) {
                hasInvestPointNeverUsed = true;
            }
        } else {
            hasInvestPointNeverUsed = false;
        }
        long ratioCheck = dirtyFlags & 3L;
        int ratioVisibility;
        if (ratioCheck != 0L) {
            if (hideRatio != 0) {
                ratioEmpty = true;
            }
            if (ratioCheck != 0L) {
                dirtyFlags |= ratioEmpty ? 524288L : 262144L;
            }
            if (ratioEmpty) {
                ratioVisibility = 8;
            } else {
                ratioVisibility = 0;
            }
        } else {
            ratioVisibility = 0;
        }
        long statusCheck = dirtyFlags & 3L;
        int hintVisibility;
        int statusVisibility;
        if (statusCheck != 0L) {
            if (!noStateError) {
                hasInvestPointNeverUsed = false;
            }
            if (!noStateError) {
                hasBitcoinPointNeverUsed = false;
            }
            if (statusCheck != 0L) {
                dirtyFlags |= hasInvestPointNeverUsed ? 8796093022208L : 4398046511104L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasBitcoinPointNeverUsed ? 8589934592L : 4294967296L;
            }
            // hintText belongs to the invest row and statusText to the bitcoin row.
            hintVisibility = hasInvestPointNeverUsed ? 0 : 8;
            statusVisibility = hasBitcoinPointNeverUsed ? 0 : gone;
        } else {
            statusVisibility = 0;
            hintVisibility = 0;
        }
        // Every view is written in one block guarded by the same bits as the computation. A pass
        // with no pending bits therefore leaves the views untouched, and the null defaults of the
        // else branch never reach them.
        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapter.setBackground(container, containerBackground);
            ImageViewBindingAdapter.setImageDrawable(leadingIcon, ratioArrow);
            leadingIcon.setVisibility(ratioVisibility);
            mboundView0.setVisibility(rootVisibility);
            ViewBindingAdapter.setBackground(investBackground, Converters.convertColorToDrawable(dividerColor));
            TextViewBindingAdapter.setText(titleText, titleTextValue);
            titleText.setVisibility(errorVisibility);
            FontableTextView.setCustomFontName(titleText, fontName);
            TextViewBindingAdapter.setText(statusText, statusTextValue);
            statusText.setVisibility(statusVisibility);
            FontableTextView.setCustomFontName(statusText, fontName);
            TextViewBindingAdapter.setText(rankLabel, bitcoinPointText);
            // Both point amounts use the model's itemDescSize as their size in sp.
            ViewBindingAdapters.setTextSizeSp(rankLabel, subtitleTextSize);
            rankLabel.setVisibility(bitcoinPointVisibility);
            TextViewBindingAdapter.setText(bonusText, investPointText);
            ViewBindingAdapters.setTextSizeSp(bonusText, subtitleTextSize);
            bonusText.setVisibility(investPointVisibility);
            TextViewBindingAdapter.setText(captionText, captionTextValue);
            FontableTextView.setCustomFontName(captionText, fontName);
            TextViewBindingAdapter.setText(secondaryText, secondaryTextValue);
            FontableTextView.setCustomFontName(secondaryText, fontName);
            TextViewBindingAdapter.setText(footerText, footerTextValue);
            footerText.setVisibility(errorVisibility);
            FontableTextView.setCustomFontName(footerText, fontName);
            TextViewBindingAdapter.setText(hintText, hintTextValue);
            hintText.setVisibility(hintVisibility);
            FontableTextView.setCustomFontName(hintText, fontName);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                // The description is a fixed string and does not change with the arrow shown.
                leadingIcon.setContentDescription(rankIconDescription);
            }
        }
    }

}
