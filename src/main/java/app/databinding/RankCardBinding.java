/*
 * Binds a PointInfoViewModel into a rank card whose error view is a nested binding included inside
 * the main frame. setPointsItem registers the model as local field 0 and flags bit 0x1, while
 * invalidateAll flags 0x2 and cascades to the nested binding. executeBindings reads the model and
 * resolves the theme, the loading and loaded states and the rank number selectedTab. It chains
 * branch bits through its local flag copy, so each rank drawable and color is chosen by successive
 * tests on tab values 1 to 5. The nested binding follows this binding's lifecycle owner, pending
 * state, invalidation and execution.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel2.PointInfoViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class RankCardBinding extends PointsItemBindingBase {

    /**
     * Eleven binding slots; slot 10 is filled by the included error layout's binding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(11);

    /**
     * All bits set until the constructor's invalidateAll reduces it to 0x2.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout mainFrame;
    /**
     * Nested binding for the included error view; its pending state, invalidation, lifecycle owner
     * and execution are driven from this binding.
     */
    @NonNull
    public final FlagBinding rankErrorView;
    public final FrameLayout topFrame;

    static {
        // the rank error view is included inside the frame at index 7
        INCLUDED_LAYOUTS.setIncludes(7, new String[]{"point_card_home_rank_error_view"}, new int[]{10},
                new int[]{R.layout.point_card_home_rank_error_view});
    }

    public RankCardBinding(@NonNull DataBindingComponent itemBinding, @NonNull View view) {
        // Maps the tree into 11 slots, using INCLUDED_LAYOUTS so the included error layout gets
        // its own binding in slot 10.
        this(itemBinding, view, mapBindings(itemBinding, view, 11, INCLUDED_LAYOUTS, null));
    }

    /**
     * Slot 10 holds the included layout's binding rather than a View, which is why it is cast to
     * FlagBinding.
     */
    private RankCardBinding(DataBindingComponent itemBinding, View view, Object[] objects) {
        super(itemBinding, view, 1, (ImageView) objects[2],
                (ConstraintLayout) objects[0],
                (ImageView) objects[9],
                (RelativeLayout) objects[1],
                (FontableTextView) objects[4],
                (FontableTextView) objects[5],
                (FontableTextView) objects[6],
                (LinearLayout) objects[3]
        );
        this.leadingIcon.setTag(null);

        this.mainFrame = (FrameLayout) objects[7];
        this.mainFrame.setTag(null);
        this.rankErrorView = (FlagBinding) objects[10];
        // Makes this binding the child's container, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.rankErrorView);
        this.topFrame = (FrameLayout) objects[8];
        this.topFrame.setTag(null);


        this.container.setTag(null);
        this.trailingIcon.setTag(null);
        this.badgeLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.footer.setTag(null);
        setRootTag(view);

        // Schedules the first pass for a null model.
        invalidateAll();
    }

    /**
     * Pending while either own bit is set or the nested error binding has work of its own; the own
     * flags are checked under the lock and the child outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (rankErrorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only variable id 10 is accepted; other ids return false without side effects.
        if (10 == variableId) {
            setPointsItem((PointInfoViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model into the base class's item field, which executeBindings reads once per
     * pass.
     */
    @Override
    public void setPointsItem(@Nullable PointInfoViewModel pointsItem) {
        updateRegistration(0, pointsItem);
        this.item = pointsItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Propagates the owner so the included error view observes the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rankErrorView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Resets own flags to 0x2, marks the nested binding fully dirty as well, then schedules one
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        rankErrorView.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePointsItem((PointInfoViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the model dirty; other field ids return false and schedule nothing.
     */
    private boolean onChangePointsItem(@Nullable PointInfoViewModel pointCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, so changes made during the pass schedule a fresh
     * one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PointInfoViewModel pointsItem = item;
        // Bits 0x1 or 0x2 trigger the model reads; every later mask tests branch bits set earlier
        // in this same pass.
        long itemDirtyFlags = dirtyFlags & 3L;
        boolean isRegularRank;
        int containerColor;
        float footerPaddingStart;
        Integer pointsItemSelectedTab;
        String pointsItemPreviousTitle;
        float topFramePaddingTop;
        int mainFrameVisibility;
        boolean isDataLoaded;
        Drawable mainFrameBackground;
        String valueTextString;
        boolean isTitleMissing;
        boolean isSilverRank;
        int leadingIconVisibility;
        int trailingIconVisibility;
        float valueTextPaddingEnd;
        String pointsItemSubtitle;
        Drawable badgeBackground;
        int selectedTab;
        int badgeVisibility;

        if (itemDirtyFlags != 0L) {
            boolean isInvestmentAvailable;
            boolean isLoading;
            // For a null model: not panda, not loading, not loaded, no previous title, and
            // selectedTab null.
            if (pointsItem != null) {
                isInvestmentAvailable = pointsItem.isPanda;
                pointsItemPreviousTitle = pointsItem.previousTitle;
                pointsItemSelectedTab = pointsItem.selectedTab;
                isLoading = pointsItem.isLoading;
                pointsItemSubtitle = pointsItem.getPointSummaryText();
                isDataLoaded = pointsItem.isDataLoaded;
            } else {
                pointsItemSubtitle = null;
                pointsItemSelectedTab = null;
                pointsItemPreviousTitle = null;
                isDataLoaded = false;
                isInvestmentAvailable = false;
                isLoading = false;
            }
            // The model's isPanda picks the mask_bg backgrounds, space_9 top padding and the panda
            // rank background color; otherwise it picks transparent shapes, space_7 and a
            // transparent color.
            if (itemDirtyFlags != 0L) {
                if (isInvestmentAvailable) {
                    dirtyFlags |= 0x8L | 0x800000000000L | 0x2000000000000L | 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x4L | 0x400000000000L | 0x1000000000000L | 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (isDataLoaded) {
                    dirtyFlags |= 0x8000L | 0x200000000000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x100000000000L;
                }
            }
            final Context context = this.mainFrame.getContext();
            mainFrameBackground = isInvestmentAvailable ? AppCompatResources.getDrawable(context, R.drawable.mask_bg) : AppCompatResources.getDrawable(context, R.drawable.shape_rectangle_transparent);
            topFramePaddingTop = this.topFrame.getResources().getDimension(isInvestmentAvailable ? R.dimen.space_9 : R.dimen.space_7);
            containerColor = getColorFromResource(this.container, isInvestmentAvailable ? R.color.point_info_rank_background_theme_panda : R.color.color_transparent);
            final Context context2 = this.badgeLayout.getContext();
            badgeBackground = isInvestmentAvailable ? AppCompatResources.getDrawable(context2, R.drawable.mask_bg) : AppCompatResources.getDrawable(context2, R.drawable.shape_rectangle_transparent);
            isTitleMissing = pointsItemPreviousTitle == null;
            // safeUnbox turns a null selectedTab into 0, which fails every rank test and ends in
            // the fallback branches: rank_offer text, guidance chevron, no background and a hidden
            // icon.
            selectedTab = ViewDataBinding.safeUnbox(pointsItemSelectedTab);
            // 4 is View.INVISIBLE, so the loading icon and main frame keep their space when
            // hidden; the badge is visible exactly while data is not loaded.
            trailingIconVisibility = isLoading ? 0 : 4;
            mainFrameVisibility = isDataLoaded ? 0 : 4;
            badgeVisibility = isDataLoaded ? 4 : 0;
            if ((dirtyFlags & 3L) != 0) {
                if (isTitleMissing) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // selectedTab values 1 to 5 are tested as regular, silver, gold, platinum and diamond;
            // the bits set here record which tests failed, so later blocks run only for the
            // remaining values.
            isRegularRank = selectedTab == 1;
            boolean isNotRegularRank = selectedTab != 1;
            boolean isAboveRegularRank = selectedTab > 1;
            isSilverRank = selectedTab == 2;
            if ((dirtyFlags & 3L) != 0) {
                if (isRegularRank) {
                    dirtyFlags |= 0x2000L | 0x20000000000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x10000000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (isNotRegularRank) {
                    dirtyFlags |= 0x20000L | 0x8000000L;
                } else {
                    dirtyFlags |= 0x10000L | 0x4000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (isAboveRegularRank) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (isSilverRank) {
                    dirtyFlags |= 0x200L | 0x20000000L | 0x200000000L;
                } else {
                    dirtyFlags |= 0x100L | 0x10000000L | 0x100000000L;
                }
            }
            // 0x1000000000 means the tab is neither 1 nor 2; it gates the gold text color below.
            if ((dirtyFlags & 0x10000000000L) != 0L) {
                if (isSilverRank) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            // Tab 1 shows introduce_rank with zero end padding and zero footer start padding; any
            // other tab shows rank_offer with space_4 and space_8.
            valueTextString = this.valueText.getResources().getString(isRegularRank ? R.string.introduce_rank : R.string.rank_offer);
            if (isNotRegularRank) {
                valueTextPaddingEnd = this.valueText.getResources().getDimension(R.dimen.space_4);
            } else {
                valueTextPaddingEnd = this.valueText.getResources().getDimension(R.dimen.space_0);
            }
            if (isNotRegularRank) {
                footerPaddingStart = this.footer.getResources().getDimension(R.dimen.space_8);
            } else {
                footerPaddingStart = this.footer.getResources().getDimension(R.dimen.space_0);
            }
            // The leading rank icon is VISIBLE only for tabs above 1 and GONE otherwise.
            leadingIconVisibility = isAboveRegularRank ? 0 : 8;
        } else {
            valueTextPaddingEnd = 0.0f;
            topFramePaddingTop = 0.0f;
            footerPaddingStart = 0.0f;
            mainFrameBackground = null;
            badgeBackground = null;
            pointsItemSubtitle = null;
            pointsItemPreviousTitle = null;
            pointsItemSelectedTab = null;
            valueTextString = null;
            leadingIconVisibility = 0;
            isSilverRank = false;
            isTitleMissing = false;
            badgeVisibility = 0;
            isDataLoaded = false;
            trailingIconVisibility = 0;
            mainFrameVisibility = 0;
            selectedTab = 0;
            isRegularRank = false;
            containerColor = 0;
        }
        String titleString;
        // 0x1000000 is set when previousTitle is present, which is then formatted into the san
        // string; a missing title is replaced by rank_error_text below.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            titleString = String.format(this.titleText.getResources().getString(R.string.san), pointsItemPreviousTitle);
        } else {
            titleString = null;
        }
        boolean isGoldRank;
        // Mask 0x1110000100 combines the four not-silver bits, so this block runs for every tab
        // except 2 and decides gold (tab 3).
        if ((dirtyFlags & 0x1110000100L) != 0L) {
            if (pointsItem != null) {
                pointsItemSelectedTab = pointsItem.selectedTab;
            }
            selectedTab = ViewDataBinding.safeUnbox(pointsItemSelectedTab);
            isGoldRank = selectedTab == 3;
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (isGoldRank) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                if (isGoldRank) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                if (isGoldRank) {
                    dirtyFlags |= 0x20000000000000L;
                } else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0x100000000L) != 0L) {
                if (isGoldRank) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
        } else {
            isGoldRank = false;
        }

        if ((dirtyFlags & 3L) != 0L) {
            if (isTitleMissing) {
                titleString = this.titleText.getResources().getString(R.string.rank_error_text);
            }
        } else {
            titleString = null;
        }
        boolean isPlatinumRank;
        int rankTextColor;
        Drawable rankIcon;
        // Mask 0x50000000040400 combines bits set only when the tab is neither 2 nor 3, so this
        // block decides platinum (tab 4) against the fallback diamond icon and colors.
        if ((dirtyFlags & 0x50000000040400L) != 0L) {
            selectedTab = ViewDataBinding.safeUnbox(pointsItem != null ? pointsItem.selectedTab : pointsItemSelectedTab);
            isPlatinumRank = selectedTab == 4;
            if ((dirtyFlags & 0x10000000000000L) != 0L) {
                if (isPlatinumRank) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0L) {
                if (isPlatinumRank) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                if (isPlatinumRank) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                if (isPlatinumRank) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            // Tab 4 gets ic_platinum and rank_platinum_text; tab 5 or 0 gets the diamond pair. Tab
            // 3 skips this block and is resolved just after it.
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                if (isPlatinumRank) {
                    rankIcon = AppCompatResources.getDrawable(this.leadingIcon.getContext(), R.drawable.ic_platinum);
                } else {
                    rankIcon = AppCompatResources.getDrawable(this.leadingIcon.getContext(), R.drawable.ic_diamond);
                }
            } else {
                rankIcon = null;
            }

            if ((dirtyFlags & 0x400L) != 0) {
                if (isPlatinumRank) {
                    rankTextColor = getColorFromResource(this.valueText, R.color.rank_platinum_text);
                } else {
                    rankTextColor = getColorFromResource(this.valueText, R.color.rank_diamond_text);
                }
            } else {
                rankTextColor = 0;
            }
        } else {
            rankIcon = null;
            rankTextColor = 0;
            isPlatinumRank = false;
        }
        // Gold replaces the color and icon for tab 3, and silver the icon and color for tab 2. The
        // else branches clear values for tabs that took another route: tab 2 reaches the
        // 0x100000000 test unset, so its icon is nulled before ic_silver is applied.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (isGoldRank) {
                rankTextColor = getColorFromResource(this.valueText, R.color.rank_gold_text);
            }
        } else {
            rankTextColor = 0;
        }
        if ((dirtyFlags & 0x100000000L) != 0L) {
            if (isGoldRank) {
                rankIcon = AppCompatResources.getDrawable(this.leadingIcon.getContext(), R.drawable.ic_gold);
            }
        } else {
            rankIcon = null;
        }
        long iconDirtyFlags = dirtyFlags & 3L;
        if (iconDirtyFlags != 0L) {
            if (isSilverRank) {
                rankIcon = AppCompatResources.getDrawable(this.leadingIcon.getContext(), R.drawable.ic_silver);
            }
        } else {
            rankIcon = null;
        }
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (isSilverRank) {
                rankTextColor = getColorFromResource(this.valueText, R.color.rank_silver_text);
            }
        } else {
            rankTextColor = 0;
        }
        // Tab 1 uses rank_regular_text; every other tab uses the color resolved above, so tab 3
        // ends with rank_gold_text.
        int valueTextColor = iconDirtyFlags != 0L
                ? isRegularRank ? getColorFromResource(this.valueText, R.color.rank_regular_text) : rankTextColor : 0;
        Drawable chevronDrawable;
        Drawable rankBackground;
        // 0x10 and 0x40 are set only when the tab is none of 2, 3 and 4. Tab 5 then gets the
        // diamond chevron and rectangle, and any other value gets the guidance chevron and no
        // background.
        if ((dirtyFlags & 0x50L) != 0L) {
            boolean isDiamondRank = selectedTab == 5;
            if ((dirtyFlags & 0x10L) != 0L) {
                if (isDiamondRank) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x40L) != 0L) {
                if (isDiamondRank) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            chevronDrawable = (dirtyFlags & 0x10L) != 0L
                    ? AppCompatResources.getDrawable(this.valueText.getContext(),
                    isDiamondRank ? R.drawable.chevron_right_diamond_rank : R.drawable.chevron_right_guidance_rank) : null;
            rankBackground = (dirtyFlags & 0x40L) != 0L && isDiamondRank ? AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.rectangle_diamond) : null;
        } else {
            chevronDrawable = null;
            rankBackground = null;
        }
        // Platinum and then gold override the chevron and background. For tabs 2 and 3 the else
        // branches null earlier picks; silver is applied last, and gold is set directly after its
        // own null.
        if ((dirtyFlags & 0x10000000000000L) != 0L) {
            if (isPlatinumRank) {
                chevronDrawable = AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.chevron_right_platinum_rank);
            }
        } else {
            chevronDrawable = null;
        }
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (isPlatinumRank) {
                rankBackground = AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.rectangle_platinum);
            }
        } else {
            rankBackground = null;
        }
        if ((dirtyFlags & 0x100L) != 0L) {
            if (isGoldRank) {
                rankBackground = AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.rectangle_gold);
            }
        } else {
            rankBackground = null;
        }
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (isGoldRank) {
                chevronDrawable = AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.chevron_right_gold_rank);
            }
        } else {
            chevronDrawable = null;
        }
        long bindDirtyFlags = dirtyFlags & 3L;
        Drawable valueTextDrawableEnd;
        Drawable valueTextBackground;
        if (bindDirtyFlags != 0L) {
            // Silver is resolved here rather than through the flag chain: tab 2 takes the silver
            // rectangle and chevron, and any other tab keeps the drawables chosen above.
            valueTextBackground = isSilverRank ? AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.rectangle_silver) : rankBackground;
            valueTextDrawableEnd = isSilverRank ? AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.chevron_right_sliver_rank) : chevronDrawable;
        } else {
            valueTextDrawableEnd = null;
            valueTextBackground = null;
        }
        // All view writes share one dirty test; the nested binding below runs even when this
        // binding has nothing dirty.
        if (bindDirtyFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.leadingIcon, rankIcon);
            this.leadingIcon.setVisibility(leadingIconVisibility);
            this.mainFrame.setVisibility(mainFrameVisibility);
            ViewBindingAdapter.setBackground(this.mainFrame, mainFrameBackground);
            // The error view's enabled state follows isDataLoaded.
            this.rankErrorView.setEnabled(isDataLoaded);
            ViewBindingAdapter.setPaddingTop(this.topFrame, topFramePaddingTop);
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(containerColor));
            this.trailingIcon.setVisibility(trailingIconVisibility);
            this.badgeLayout.setVisibility(badgeVisibility);
            ViewBindingAdapter.setBackground(this.badgeLayout, badgeBackground);
            TextViewBindingAdapter.setText(this.titleText, titleString);
            TextViewBindingAdapter.setText(this.subtitleText, pointsItemSubtitle);
            ViewBindingAdapter.setPaddingEnd(this.valueText, valueTextPaddingEnd);
            TextViewBindingAdapter.setDrawableEnd(this.valueText, valueTextDrawableEnd);
            ViewBindingAdapter.setBackground(this.valueText, valueTextBackground);
            TextViewBindingAdapter.setText(this.valueText, valueTextString);
            this.valueText.setTextColor(valueTextColor);
            ViewBindingAdapter.setPaddingStart(this.footer, footerPaddingStart);
        }
        // Runs the included error binding's own pending work as part of this pass.
        ViewDataBinding.executeBindingsOn(this.rankErrorView);
    }

}
