/*
 * Abstract data-binding base for a point info gadget. It keeps final references to an arrow view,
 * an icon, a row and four text views passed in by a subclass, plus a bindable PointInfoViewModel
 * that subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.PointGadgetArrowView;
import app.viewmodel2.PointInfoViewModel;

public abstract class PointFundInvestBindingBase extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.view.View clInvestPoint;
    public final android.widget.TextView tvInvestTitle;
    public final android.widget.TextView tvInvestPoint;
    @NonNull
    public final PointGadgetArrowView arrowView;
    @NonNull
    public final ImageView gadgetIcon;
    @NonNull
    public final FontableTextView labelText;
    @NonNull
    public final FontableTextView captionText;
    @NonNull
    public final FontableTextView badgeText;
    @NonNull
    public final RelativeLayout gadgetRow;
    @NonNull
    public final FontableTextView valueText;
    @Bindable
    public PointInfoViewModel mViewModel;

    public PointFundInvestBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull PointGadgetArrowView arrowView, @NonNull ImageView gadgetIcon, @NonNull RelativeLayout gadgetRow, @NonNull FontableTextView labelText, @NonNull FontableTextView valueText, @NonNull FontableTextView captionText, @NonNull FontableTextView badgeText) {
        // localFieldCount tells the base class how many observable slots to track.
        super(bindingComponent, root, localFieldCount);
        // These three views are looked up by id under root instead of being passed in;
        // findViewById returns null when the inflated layout has no such id, so these fields can
        // be null, unlike the @NonNull ones.
        this.clInvestPoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_invest_point);
        this.tvInvestTitle = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_invest_title);
        this.tvInvestPoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_invest_point);
        this.arrowView = arrowView;
        this.gadgetIcon = gadgetIcon;
        this.gadgetRow = gadgetRow;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.badgeText = badgeText;
    }

    public abstract void setViewModel(@Nullable PointInfoViewModel viewModel);
}
