/*
 * Binds one PointInfoViewModel to a card built from plain views and ten included child bindings,
 * and spreads that model to the children. Bits 1 through 256 of mDirtyFlags mark changes reported
 * by child bindings in local slots 0 to 8. Bit 512 marks the view model and bit 1024 marks
 * invalidateAll. executeBindings recomputes the theme colours and visibilities and hands the model
 * to each child only when bit 512 or bit 1024 is set, but it runs the children's own pending
 * bindings on every pass. invalidateAll, hasPendingBindings and setLifecycleOwner each reach the
 * same ten children, so the card and its includes are invalidated, queried and tied to a lifecycle
 * as one tree.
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
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;

public class FragmentPointInfoCardBindingImpl extends FragmentPointInfoCardBinding  {
    /**
     * Tells mapBindings which included layouts sit inside which parent view and which slots their
     * bindings occupy; it is filled in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts LAYOUTS;
    /**
     * Maps two view ids that have no binding expressions to slots 22 and 23.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The constructor sets this to -1, and its invalidateAll call then replaces it with 1024.
     */
    public long mDirtyFlags;
    /**
     * Unlike the other children, this included binding is taken from slot 12 by this class rather
     * than passed to the superclass.
     */
    public final PointInfoSkeletonBinding skeletonBinding;

    public FragmentPointInfoCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 slots, the same size as the IncludedLayouts built in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, LAYOUTS, sViewsWithIds));
    }

    // Receives the views and included bindings that were mapped once from the layout.
    private FragmentPointInfoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observable slots: 0 to 8 are the child bindings listed in onFieldChange and 9 is the
        // view model. The indices cast here must match the slot numbers in LAYOUTS and
        // sViewsWithIds.
        super(bindingComponent, root, 10, (View) bindings[4], (View) bindings[8], (SectionHeaderBinding) bindings[14], (AddPointBinding) bindings[20], (RelativeLayout) bindings[2], (PointInfoBinding) bindings[21], (View) bindings[9], (RankInfoBinding) bindings[19], (View) bindings[10], (ImageView) bindings[11], (ImageView) bindings[23], (ImageView) bindings[5], (ImageView) bindings[7], (ImageView) bindings[22], (LinearLayout) bindings[6], (PointGadgetBinding) bindings[17], (PointFundInvestBindingBase) bindings[18], (View) bindings[3], (PointsItemBindingBase) bindings[13], (ShimmerFrameLayout) bindings[1], (PointInfoItemBinding) bindings[16], (BannerBinding) bindings[15]);
        this.mDirtyFlags = -1;
        this.headerBackground.setTag(null);
        this.pointsBackground.setTag(null);
        // setContainedBinding makes each included binding a child of this one, so it is rebound as
        // part of this binding's pass.
        setContainedBinding(this.bigTotalPointView);
        setContainedBinding(this.speechBubble);
        this.layoutPointInfo.setTag(null);
        setContainedBinding(this.futureHistoryView);
        this.stageDivider.setTag(null);
        setContainedBinding(this.investExpandView);
        this.spacer.setTag(null);
        this.ivFuturePointAnim.setTag(null);
        this.ivInvestPointAnim.setTag(null);
        this.ivTotalPointAnim.setTag(null);
        this.topDivider.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.skeletonBinding = (PointInfoSkeletonBinding) bindings[12];
        setContainedBinding(this.skeletonBinding);
        setContainedBinding(this.pointInterestView);
        setContainedBinding(this.pointInvestView);
        this.footer.setTag(null);
        setContainedBinding(this.termCoachingPointView);
        this.contentView.setTag(null);
        setContainedBinding(this.rankHeaderView);
        setContainedBinding(this.totalPointView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id n maps to dirty bit 1 << n; for example, id 9, the view model, maps
        // to 512.
        switch (localFieldId) {
            case 0:
                return onChangePointInfoItem((PointInfoItemBinding) object, fieldId);
            case 1:
                return onChangePointInfo((PointInfoBinding) object, fieldId);
            case 2:
                return onChangePointsItem((PointsItemBindingBase) object, fieldId);
            case 3:
                return onChangeRankInfo((RankInfoBinding) object, fieldId);
            case 4:
                return onChangeHeaderSection((SectionHeaderBinding) object, fieldId);
            case 5:
                return onChangePointGadget2((PointFundInvestBindingBase) object, fieldId);
            case 6:
                return onChangePointGadget((PointGadgetBinding) object, fieldId);
            case 7:
                return onChangeAddPoint((AddPointBinding) object, fieldId);
            case 8:
                return onChangeBannerItem((BannerBinding) object, fieldId);
            case 9:
                return onChangeViewModel((PointInfoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * This handler and the nine after it share one pattern: field id 0 ORs the slot's bit into the
     * mask under the lock and returns true, and any other field id returns false with the mask
     * left unchanged.
     */
    private boolean onChangePointInfoItem(PointInfoItemBinding PointInfoItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangePointInfo(PointInfoBinding PointInfoBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangePointsItem(PointsItemBindingBase PointsItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeRankInfo(RankInfoBinding RankInfoBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeHeaderSection(SectionHeaderBinding SectionHeaderBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangePointGadget2(PointFundInvestBindingBase PointFundInvestBindingBase, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangePointGadget(PointGadgetBinding PointGadgetBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeAddPoint(AddPointBinding AddPointBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeBannerItem(BannerBinding BannerBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeViewModel(PointInfoViewModel PointInfoViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    @Override
    public void setPointInfoViewModel(PointInfoViewModel PointInfoViewModel) {
        // Slot 9 is the case that routes this model's notifications to onChangeViewModel.
        updateRegistration(9, PointInfoViewModel);
        this.viewModel = PointInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        // 10 is the variable id that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so changes arriving during the
            // pass set new bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PointInfoViewModel viewModel = this.viewModel;
        // 1536 is 512 (view model) plus 1024 (invalidateAll); the child-slot bits 1 to 256 never
        // enter this test.
        long viewModelDirtyFlags = dirtyFlags & 1536;
        int footerColor;
        int spacerColor;
        int headerBackgroundColor;
        int stageDividerColor;
        int pointRootColor;
        int dividerVisibility;
        int pointsItemVisibility;
        int pointsBackgroundColor;
        if (viewModelDirtyFlags != 0) {
            boolean isInvestmentAvailable;
            boolean isDataLoaded;
            // A null model gives false for both flags, which means normal-theme colours and 0
            // (VISIBLE) for both visibilities.
            if (viewModel != null) {
                isInvestmentAvailable = viewModel.isPanda;
                isDataLoaded = viewModel.isDataLoaded;
            } else {
                isInvestmentAvailable = false;
                isDataLoaded = false;
            }
            if (viewModelDirtyFlags != 0) {
                dirtyFlags = isInvestmentAvailable ? dirtyFlags | 4096 | 16384 | 65536 | 262144 | 1048576 | 67108864 : dirtyFlags | 2048 | 8192 | 32768 | 131072 | 524288 | 33554432;
            }
            if ((dirtyFlags & 1536) != 0) {
                dirtyFlags = isDataLoaded ? dirtyFlags | 4194304 | 16777216 : dirtyFlags | 2097152 | 8388608;
            }
            // Each colour is resolved against the view that will show it. The footer uses the
            // divider bar colour, layoutPointInfo uses the background colour, and the other four
            // use the divider colour.
            footerColor = ViewDataBinding.getColorFromResource(this.footer, isInvestmentAvailable ? R.color.point_info_divider_bar_theme_panda : R.color.point_info_divider_bar_theme_normal);
            pointsBackgroundColor = ViewDataBinding.getColorFromResource(this.pointsBackground, isInvestmentAvailable ? R.color.point_info_divider_theme_panda : R.color.point_info_divider_theme_normal);
            spacerColor = ViewDataBinding.getColorFromResource(this.spacer, isInvestmentAvailable ? R.color.point_info_divider_theme_panda : R.color.point_info_divider_theme_normal);
            headerBackgroundColor = ViewDataBinding.getColorFromResource(this.headerBackground, isInvestmentAvailable ? R.color.point_info_divider_theme_panda : R.color.point_info_divider_theme_normal);
            stageDividerColor = ViewDataBinding.getColorFromResource(this.stageDivider, isInvestmentAvailable ? R.color.point_info_divider_theme_panda : R.color.point_info_divider_theme_normal);
            pointRootColor = ViewDataBinding.getColorFromResource(this.layoutPointInfo, isInvestmentAvailable ? R.color.point_info_background_theme_panda : R.color.point_info_background_theme_normal);
            // 4 is View.INVISIBLE, so the three animation images keep their space; for example,
            // isDataLoaded true gives 4 and false gives 0.
            dividerVisibility = isDataLoaded ? 4 : 0;
            // 8 is View.GONE, which removes the rank header's root from the layout when
            // isDataLoaded is true.
            pointsItemVisibility = isDataLoaded ? 8 : 0;
        } else {
            // These are placeholders only; the apply block below uses the same 1536 test, so they
            // are never applied.
            footerColor = 0;
            headerBackgroundColor = 0;
            pointRootColor = 0;
            pointsItemVisibility = 0;
            stageDividerColor = 0;
            dividerVisibility = 0;
            spacerColor = 0;
            pointsBackgroundColor = 0;
        }
        if ((dirtyFlags & 1536) != 0) {
            ViewBindingAdapter.setBackground(this.headerBackground, Converters.convertColorToDrawable(headerBackgroundColor));
            ViewBindingAdapter.setBackground(this.pointsBackground, Converters.convertColorToDrawable(pointsBackgroundColor));
            // The same viewModel instance goes to every child, each through its own setter name.
            this.bigTotalPointView.setViewModel(viewModel);
            this.speechBubble.setItem(viewModel);
            ViewBindingAdapter.setBackground(this.layoutPointInfo, Converters.convertColorToDrawable(pointRootColor));
            this.futureHistoryView.setPointInfo(viewModel);
            ViewBindingAdapter.setBackground(this.stageDivider, Converters.convertColorToDrawable(stageDividerColor));
            this.investExpandView.setRankInfo(viewModel);
            ViewBindingAdapter.setBackground(this.spacer, Converters.convertColorToDrawable(spacerColor));
            this.ivFuturePointAnim.setVisibility(dividerVisibility);
            this.ivInvestPointAnim.setVisibility(dividerVisibility);
            this.ivTotalPointAnim.setVisibility(dividerVisibility);
            this.pointInterestView.bindViewModel(viewModel);
            this.pointInvestView.setViewModel(viewModel);
            ViewBindingAdapter.setBackground(this.footer, Converters.convertColorToDrawable(footerColor));
            this.termCoachingPointView.setViewModel(viewModel);
            // Visibility is set on the included layout's root view, not on a view inside it.
            this.rankHeaderView.getRoot().setVisibility(pointsItemVisibility);
            this.rankHeaderView.setPointsItem(viewModel);
            this.totalPointView.setItem(viewModel);
        }
        // These calls run outside the dirty check, so each child also flushes changes it has
        // pending on its own, even when this binding has nothing new.
        ViewDataBinding.executeBindingsOn(this.skeletonBinding);
        ViewDataBinding.executeBindingsOn(this.termCoachingPointView);
        ViewDataBinding.executeBindingsOn(this.bigTotalPointView);
        ViewDataBinding.executeBindingsOn(this.totalPointView);
        ViewDataBinding.executeBindingsOn(this.rankHeaderView);
        ViewDataBinding.executeBindingsOn(this.pointInterestView);
        ViewDataBinding.executeBindingsOn(this.pointInvestView);
        ViewDataBinding.executeBindingsOn(this.investExpandView);
        ViewDataBinding.executeBindingsOn(this.speechBubble);
        ViewDataBinding.executeBindingsOn(this.futureHistoryView);
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own mask is checked under the lock; the children are then queried outside
        // it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested chain returns true at the first child that has pending bindings and returns
        // false only when all ten report none; for example, only futureHistoryView pending still
        // yields true.
        if (!this.skeletonBinding.hasPendingBindings()) {
            if (!this.termCoachingPointView.hasPendingBindings()) {
                if (!this.bigTotalPointView.hasPendingBindings()) {
                    if (!this.totalPointView.hasPendingBindings()) {
                        if (!this.rankHeaderView.hasPendingBindings()) {
                            if (!this.pointInterestView.hasPendingBindings()) {
                                if (!this.pointInvestView.hasPendingBindings()) {
                                    if (!this.investExpandView.hasPendingBindings()) {
                                        if (!this.speechBubble.hasPendingBindings()) {
                                            if (!this.futureHistoryView.hasPendingBindings()) {
                                                return false;
                                            }
                                            return true;
                                        }
                                        return true;
                                    }
                                    return true;
                                }
                                return true;
                            }
                            return true;
                        }
                        return true;
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 1024 is enough for a full recompute here, and invalidating every
            // child as well makes the next pass rebind the whole tree.
            this.mDirtyFlags = 1024;
        }
        this.skeletonBinding.invalidateAll();
        this.termCoachingPointView.invalidateAll();
        this.bigTotalPointView.invalidateAll();
        this.totalPointView.invalidateAll();
        this.rankHeaderView.invalidateAll();
        this.pointInterestView.invalidateAll();
        this.pointInvestView.invalidateAll();
        this.investExpandView.invalidateAll();
        this.speechBubble.invalidateAll();
        this.futureHistoryView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so the whole tree follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.skeletonBinding.setLifecycleOwner(lifecycleOwner);
        this.termCoachingPointView.setLifecycleOwner(lifecycleOwner);
        this.bigTotalPointView.setLifecycleOwner(lifecycleOwner);
        this.totalPointView.setLifecycleOwner(lifecycleOwner);
        this.rankHeaderView.setLifecycleOwner(lifecycleOwner);
        this.pointInterestView.setLifecycleOwner(lifecycleOwner);
        this.pointInvestView.setLifecycleOwner(lifecycleOwner);
        this.investExpandView.setLifecycleOwner(lifecycleOwner);
        this.speechBubble.setLifecycleOwner(lifecycleOwner);
        this.futureHistoryView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves the model unchanged.
        if (10 != variableId) {
            return false;
        }
        setPointInfoViewModel((PointInfoViewModel) variable);
        return true;
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts2 = new ViewDataBinding.IncludedLayouts(24);
        // Parent slot 1, the ShimmerFrameLayout, hosts the skeleton layout, whose binding lands in
        // slot 12.
        includedLayouts2.setIncludes(1, new String[]{"point_info_card_skeleton_view"}, new int[]{12}, new int[]{R.layout.point_info_card_skeleton_view});
        // Parent slot 2, the RelativeLayout, hosts eight includes. The name, slot and layout
        // arrays are parallel, so their lengths and orders must stay matched.
        includedLayouts2.setIncludes(2, new String[]{"point_card_home_rank_view", "point_card_home_big_total_point_view", "point_card_home_total_point_view", "point_card_home_interest_view", "point_card_home_invest_view", "invest_point_expand_view", "invest_view_speech_bubble", "point_card_home_future_history_view"}, new int[]{13, 14, 15, 17, 18, 19, 20, 21}, new int[]{R.layout.point_card_home_rank_view, R.layout.point_card_home_big_total_point_view, R.layout.point_card_home_total_point_view, R.layout.point_card_home_interest_view, R.layout.point_card_home_invest_view, R.layout.invest_point_expand_view, R.layout.invest_view_speech_bubble, R.layout.point_card_home_future_history_view});
        // Parent slot 6, the LinearLayout, hosts the term coaching include in slot 16.
        includedLayouts2.setIncludes(6, new String[]{"point_card_home_term_coaching_point_view"}, new int[]{16}, new int[]{R.layout.point_card_home_term_coaching_point_view});
        LAYOUTS = includedLayouts2;
        SparseIntArray sparseIntArray = new SparseIntArray();
        // These two ImageViews fill slots 22 and 23, the last two of the 24.
        sparseIntArray.put(R.id.iv_total_point_slot_anim, 22);
        sparseIntArray.put(R.id.iv_invest_point_anim, 23);
        sViewsWithIds = sparseIntArray;
    }
}
