package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Holds the point info layout. headerSection, footerSection and contentSection are binding
 * objects, not views.
 */
public abstract class PointInfoBinding extends ViewDataBinding {


    /**
     * Parameter order must match the subclass call. Several parameters share a type, so a swap
     * still compiles.
     */
    public PointInfoBinding(Object bindingComponent, View root, int localFieldCount
        , ListBinding2 headerSection, View divider, RelativeLayout pointsSection, ImageView stageOne, ImageView stageTwo
        , ImageView stageThree, ImageView stageFour, GarveViaHeaderBinding footerSection, View spacer
        , RelativeLayout bodyLayout, View clickArea, PointGadgetBinding3 contentSection
        , FontableTextView titleText, FontableTextView subtitleText, FontableTextView amountText) {
        super(bindingComponent, root, localFieldCount);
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

    public final ListBinding2 headerSection;

    public final GarveViaHeaderBinding footerSection;

    public final PointGadgetBinding3 contentSection;

    public final RelativeLayout pointsSection, bodyLayout;

    public final FontableTextView titleText, subtitleText, amountText;

    public final View clickArea, spacer, divider;

    @Bindable
    public PointInfoViewModel pointInfo;

    public abstract void setPointInfo(PointInfoViewModel pointInfo);

}
