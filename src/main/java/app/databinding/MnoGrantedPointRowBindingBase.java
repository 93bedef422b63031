/*
 * Abstract data binding for a point row that keeps an arrow and an icon ImageView, a
 * RelativeLayout container and three FontableTextView labels, plus a bindable PointInfoViewModel.
 * The constructor forwards the binding component, root and local field count to ViewDataBinding
 * and then stores each view. Subclasses implement setPointGadgetModel.
 */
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

public abstract class MnoGrantedPointRowBindingBase extends ViewDataBinding {

    public MnoGrantedPointRowBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ImageView arrowImage
        , @NonNull ImageView iconImage
        , @NonNull RelativeLayout container
        , @NonNull FontableTextView titleText
        , @NonNull FontableTextView valueText
        , @NonNull FontableTextView statusText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.valueText = valueText;
        this.statusText = statusText;
    }

    /**
     * Public and mutable; this base class never reads or writes it, so it stays null until the
     * subclass setter or a caller assigns it.
     */
    @Bindable public PointInfoViewModel mPointGadgetModel;
    public abstract void setPointGadgetModel(@Nullable PointInfoViewModel PointGadgetModel);
    @NonNull
    public final ImageView arrowImage;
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
}
