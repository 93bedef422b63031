/*
 * Abstract binding for the point info card. Besides the views a subclass passes in, its
 * constructor finds extra views by id anywhere under the root. It also wraps three sub-groups
 * (central setting, MNO point and point fund) in small nested holders, each doing its own
 * findViewById under its group's root. All lookups run once, during construction, so a field is
 * null where its id is absent and does not follow later changes to the tree. pointInfo is the
 * bindable variable a subclass applies via setPointInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class PointInfoBinding extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.view.View clFuturePoint;
    public final android.view.View pointHistoryView;
    public final android.widget.TextView tvFuturePTitle;
    public final android.widget.TextView tvPointHistory;
    public final android.widget.ImageView ivHistoryPanda;
    public final android.widget.ImageView ivHistoryPandaBubble;
    public final android.widget.TextView tvHistoryPandaBubble;
    public final android.widget.TextView tvFuturePoint;
    /**
     * Built in the constructor from the central_setting_view subtree; the other two group holders
     * below are built the same way.
     */
    public final CentralSettingView centralSettingView;

    /** The centralSettingView group of the card and the views in it. */
    public static final class CentralSettingView {
        public final android.view.View root;
        public final android.widget.ImageView ivCentralSettingHelp;
        public final android.widget.TextView tvCentralSettingTitle;

        /**
         * If the layout has no central_setting_view, root is null and this constructor throws
         * NullPointerException, which aborts construction of the whole binding.
         */
        CentralSettingView(android.view.View root) {
            this.root = root;
            this.ivCentralSettingHelp = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_central_setting_help);
            this.tvCentralSettingTitle = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_central_setting_title);
        }
    }
    public final PointMnoView pointMnoView;

    /** The pointMnoView group of the card and the views in it. */
    public static final class PointMnoView {
        public final android.view.View root;
        public final android.view.View clMnoPoint;
        public final android.widget.TextView tvMnoTitleTop;
        public final android.widget.TextView tvMnoTitleBottom;

        /**
         * As with CentralSettingView, a null root (no point_mno_view in the layout) throws
         * NullPointerException here. Child ids that are missing just leave their field null.
         */
        PointMnoView(android.view.View root) {
            this.root = root;
            this.clMnoPoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_mno_point);
            this.tvMnoTitleTop = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_mno_title_top);
            this.tvMnoTitleBottom = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_mno_title_bottom);
        }
    }
    public final PointFundView pointFundView;

    /** The pointFundView group of the card and the views in it. */
    public static final class PointFundView {
        public final android.view.View root;
        public final android.view.View clPointFund;

        /**
         * A null root throws NullPointerException; a missing cl_point_fund leaves clPointFund
         * null.
         */
        PointFundView(android.view.View root) {
            this.root = root;
            this.clPointFund = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_point_fund);
        }
    }


    /**
     * Arguments are positional, and several share a type: four ImageViews, three
     * FontableTextViews, three plain Views and two RelativeLayouts. A swapped argument in a
     * subclass compiles and stores the wrong view.
     */
    public PointInfoBinding(Object bindingComponent, View root, int localFieldCount
        , CentralSettingBindingBase headerSection, View divider, RelativeLayout pointsSection, ImageView stageOne, ImageView stageTwo
        , ImageView stageThree, ImageView stageFour, GarveViaHeaderBinding footerSection, View spacer
        , RelativeLayout bodyLayout, View clickArea, MnoGrantedPointRowBindingBase contentSection
        , FontableTextView titleText, FontableTextView subtitleText, FontableTextView amountText) {
        // The superclass constructor must run before any field is assigned; the root passed to it
        // is the same view searched below.
        super(bindingComponent, root, localFieldCount);
        // findViewById searches the whole tree under root, included sections too, and returns the
        // first match in depth-first order; if an id appears more than once, only that first view
        // is kept.
        this.clFuturePoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_future_point);
        this.pointHistoryView = root.findViewById(jp.co.valvilio.cytevan.android.R.id.point_history_view);
        this.tvFuturePTitle = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_future_ptitle);
        this.tvPointHistory = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_point_history);
        this.ivHistoryPanda = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_history_panda);
        this.ivHistoryPandaBubble = root.findViewById(jp.co.valvilio.cytevan.android.R.id.iv_history_panda_bubble);
        this.tvHistoryPandaBubble = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_history_panda_bubble);
        this.tvFuturePoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_future_point);
        // Each group is found first, and then the holder looks up its children inside that group
        // only, so ids repeated elsewhere in the card do not interfere.
        this.centralSettingView = new CentralSettingView(root.findViewById(jp.co.valvilio.cytevan.android.R.id.central_setting_view));
        this.pointMnoView = new PointMnoView(root.findViewById(jp.co.valvilio.cytevan.android.R.id.point_mno_view));
        this.pointFundView = new PointFundView(root.findViewById(jp.co.valvilio.cytevan.android.R.id.point_fund_view));
        // Views from the subclass's slot mapping are assigned after the lookups; neither set
        // depends on the other.
        this.headerSection = headerSection;
        this.divider = divider;
        this.pointsSection = pointsSection;
        this.stageOne = stageOne;
        this.stageTwo = stageTwo;
        this.stageThree = stageThree;
        this.stageFour = stageFour;
        this.footerSection = footerSection;
        this.spacer = spacer;
        this.bodyLayout = bodyLayout;
        this.clickArea = clickArea;
        this.contentSection = contentSection;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
    }

    public final ImageView stageOne, stageTwo, stageThree, stageFour;

    /**
     * headerSection, footerSection and contentSection are child bindings for included layouts, so
     * their views are reached through those bindings.
     */
    public final CentralSettingBindingBase headerSection;

    public final GarveViaHeaderBinding footerSection;

    public final MnoGrantedPointRowBindingBase contentSection;

    public final RelativeLayout pointsSection, bodyLayout;

    public final FontableTextView titleText, subtitleText, amountText;

    public final View clickArea, spacer, divider;

    @Bindable
    public PointInfoViewModel pointInfo;

    /**
     * A subclass is expected to store the model in pointInfo and schedule a rebind.
     */
    public abstract void setPointInfo(PointInfoViewModel pointInfo);

}
