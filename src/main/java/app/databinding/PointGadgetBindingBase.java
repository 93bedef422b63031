package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.PointGadgetArrowView;

/**
 * Abstract binding of a point gadget row with an invest arrow and a subtitle (the base of
 * PointFundInvestBinding): holds the row's views and the bound PointInfoViewModel.
 */
public abstract class PointGadgetBindingBase extends ViewDataBinding {

    public PointGadgetBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull PointGadgetArrowView arrowView
        , @NonNull ImageView iconImage
        , @NonNull RelativeLayout container
        , @NonNull FontableTextView titleText
        , @NonNull FontableTextView valueText
        , @NonNull FontableTextView statusText
        , @NonNull FontableTextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.arrowView = arrowView;
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
    }

    @Bindable public PointInfoViewModel mPointGadgetModel;
    public abstract void setPointGadgetModel(@Nullable PointInfoViewModel PointGadgetModel);
    @NonNull
    public final PointGadgetArrowView arrowView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final FontableTextView valueText;
    @NonNull
    public final FontableTextView statusText;
    @NonNull
    public final FontableTextView subtitleText;
}
