/*
 * Gives the point info card's code typed access to its views: most arrive as constructor
 * arguments, while the five icons and three view groups are looked up by id from the root during
 * construction. Each nested group class wraps one container view and finds its own children inside
 * it, so a caller writes, for example, interestStartView.ivInterestStartClose. The view model goes
 * in through setPointInfoViewModel, implemented by a subclass, and comes back through
 * getPointInfoViewModel from the protected viewModel field.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import app.viewmodel2.PointInfoViewModel;

/**
 * Views and included bindings of fragment_point_info_card (the home screen's point info card),
 * bound by FragmentPointInfoCardBindingImpl from one PointInfoViewModel.
 */
public abstract class FragmentPointInfoCardBinding extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.widget.ImageView ivIcon1;
    public final android.widget.ImageView ivIcon2;
    public final android.widget.ImageView ivIcon3;
    public final android.widget.ImageView ivIcon4;
    public final android.widget.ImageView ivIcon5;
    /**
     * Built in the constructor from the point_bitcoin_view found under root.
     */
    public final PointBitcoinView pointBitcoinView;

    /** The pointBitcoinView group of the card and the views in it. */
    public static final class PointBitcoinView {
        public final android.view.View root;
        public final android.view.View clPointBitcoin;

        /**
         * Package-private, so only classes in app.databinding, such as the outer constructor,
         * create a group.
         */
        PointBitcoinView(android.view.View root) {
            this.root = root;
            // Searched inside this group's root only, not the whole card, so a view with the same
            // id elsewhere in the card is not picked up.
            this.clPointBitcoin = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_point_bitcoin);
        }
    }
    public final InterestStartView interestStartView;

    /** The interestStartView group of the card and the views in it. */
    public static final class InterestStartView {
        public final android.view.View root;
        public final android.view.View clInterestStart;
        public final android.widget.ImageView ivInterestStartClose;

        InterestStartView(android.view.View root) {
            this.root = root;
            this.clInterestStart = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_interest_start);
            this.ivInterestStartClose = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_interest_start_close);
        }
    }
    public final IconLayout iconLayout;

    /** The iconLayout group of the card and the views in it. */
    public static final class IconLayout {
        public final android.view.View root;
        public final android.widget.ImageView ivIcon;

        /**
         * Same pattern as the other groups: root is stored as given and ivIcon is found under it
         * by iv_icon.
         */
        IconLayout(android.view.View root) {
            this.root = root;
            this.ivIcon = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_icon);
        }
    }

    /**
     * Uses DataBindingUtil's default component and casts the binding made for
     * fragment_point_info_card; the cast throws ClassCastException if that binding is not of this
     * type.
     */
    @NonNull
    public static FragmentPointInfoCardBinding bind(@NonNull View view) {
        return (FragmentPointInfoCardBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_point_info_card);
    }

    @NonNull
    public final View headerBackground;
    @NonNull
    public final View pointsBackground;
    @NonNull
    public final SectionHeaderBinding bigTotalPointView;
    @NonNull
    public final AddPointBinding speechBubble;
    @NonNull
    public final RelativeLayout layoutPointInfo;
    @NonNull
    public final PointInfoBinding futureHistoryView;
    @NonNull
    public final View stageDivider;
    @NonNull
    public final RankInfoBinding investExpandView;
    @NonNull
    public final View spacer;
    @NonNull
    public final ImageView ivFuturePointAnim;
    @NonNull
    public final ImageView ivInvestPointAnim;
    @NonNull
    public final ImageView ivTotalPointAnim;
    @NonNull
    public final ImageView topDivider;
    @NonNull
    public final ImageView ivTotalPointSlotAnim;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final PointGadgetBinding pointInterestView;
    @NonNull
    public final PointFundInvestBindingBase pointInvestView;
    @NonNull
    public final View footer;
    @NonNull
    public final PointsItemBindingBase rankHeaderView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayoutPointInfo;
    @NonNull
    public final PointInfoItemBinding termCoachingPointView;
    @NonNull
    public final BannerBinding totalPointView;

    @Bindable
    protected PointInfoViewModel viewModel;

    /**
     * Parameters are assigned by position, so callers must keep this order; several share the type
     * View or ImageView, and swapping them compiles but binds the wrong view.
     */
    protected FragmentPointInfoCardBinding(Object bindingComponent, View root, int localFieldCount,
            View headerBackground, View pointsBackground, SectionHeaderBinding bigTotalPointView, AddPointBinding speechBubble,
            RelativeLayout layoutPointInfo, PointInfoBinding futureHistoryView, View stageDivider, RankInfoBinding investExpandView,
            View spacer, ImageView ivFuturePointAnim, ImageView ivInvestPointAnim, ImageView ivTotalPointAnim, ImageView topDivider,
            ImageView ivTotalPointSlotAnim, LinearLayout contentView, PointGadgetBinding pointInterestView,
            PointFundInvestBindingBase pointInvestView, View footer, PointsItemBindingBase rankHeaderView,
            ShimmerFrameLayout shimmerLayoutPointInfo, PointInfoItemBinding termCoachingPointView, BannerBinding totalPointView) {
        super(bindingComponent, root, localFieldCount);
        // findViewById searches root and all its descendants, so these icons may sit at any depth
        // of the card, inside included layouts too.
        this.ivIcon1 = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_icon1);
        this.ivIcon2 = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_icon2);
        this.ivIcon3 = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_icon3);
        this.ivIcon4 = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_icon4);
        this.ivIcon5 = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_icon5);
        // Each group constructor calls findViewById on the container it receives, so the
        // container's id has to exist under root when this constructor runs.
        this.pointBitcoinView = new PointBitcoinView(root.findViewById(jp.co.valvilio.cytevan.android.R.id.point_bitcoin_view));
        this.interestStartView = new InterestStartView(root.findViewById(jp.co.valvilio.cytevan.android.R.id.interest_start_view));
        this.iconLayout = new IconLayout(root.findViewById(jp.co.valvilio.cytevan.android.R.id.icon_layout));
        this.headerBackground = headerBackground;
        this.pointsBackground = pointsBackground;
        this.bigTotalPointView = bigTotalPointView;
        this.speechBubble = speechBubble;
        this.layoutPointInfo = layoutPointInfo;
        this.futureHistoryView = futureHistoryView;
        this.stageDivider = stageDivider;
        this.investExpandView = investExpandView;
        this.spacer = spacer;
        this.ivFuturePointAnim = ivFuturePointAnim;
        this.ivInvestPointAnim = ivInvestPointAnim;
        this.ivTotalPointAnim = ivTotalPointAnim;
        this.topDivider = topDivider;
        this.ivTotalPointSlotAnim = ivTotalPointSlotAnim;
        this.contentView = contentView;
        this.pointInterestView = pointInterestView;
        this.pointInvestView = pointInvestView;
        this.footer = footer;
        this.rankHeaderView = rankHeaderView;
        this.shimmerLayoutPointInfo = shimmerLayoutPointInfo;
        this.termCoachingPointView = termCoachingPointView;
        this.totalPointView = totalPointView;
    }

    public abstract void setPointInfoViewModel(@Nullable PointInfoViewModel pointInfoViewModel);

    @Nullable
    public PointInfoViewModel getPointInfoViewModel() {
        return viewModel;
    }
}
