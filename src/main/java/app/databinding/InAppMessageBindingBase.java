/*
 * Base type for the data binding of the in-app message layout. The static bind method gets the
 * binding for an already-inflated view through the library's default component. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then keeps the
 * two layouts, three icons and three labels in final fields. How the model is assigned and
 * observed is left to the subclass setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import inappmessage.InAppMessageViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Abstract binding that holds two layouts, three icons and three labels, plus the bound
 * InAppMessageViewModel. Subclasses implement setPointInfoModel.
 */
public abstract class InAppMessageBindingBase extends ViewDataBinding {

    /** Binds the {@code fragment_inapp_message} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static InAppMessageBindingBase bind(@androidx.annotation.NonNull android.view.View view) {
        // The cast succeeds only if the binding created for that layout is a subclass of this
        // type; otherwise a ClassCastException is thrown.
        return (InAppMessageBindingBase) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_inapp_message);
    }

    public static final int DEFAULT_STATE = 0;

    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final FontableTextView labelOne;
    @NonNull
    public final FontableTextView labelTwo;
    @NonNull
    public final FontableTextView labelThree;
    /**
     * Public and mutable; this class never assigns it, so it stays null until a subclass or caller
     * does.
     */
    @Bindable
    public InAppMessageViewModel mPointInfoModel;

    public InAppMessageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout leftLayout, LinearLayout rightLayout, ImageView iconOne,
        ImageView iconTwo, ImageView iconThree, FontableTextView labelOne,
        FontableTextView labelTwo, FontableTextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    public abstract void setPointInfoModel(@Nullable InAppMessageViewModel pointInfoModel);

}
