/*
 * Declares the abstract data-binding base for a screen with an icon, a title, a RecyclerView list
 * and a footer text, bound to a PointInfoViewModel. The constructor passes the binding component,
 * root and observed-field count to ViewDataBinding and keeps each child view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.viewmodel2.PointInfoViewModel;

public abstract class CentralSettingBindingBase extends ViewDataBinding {

    public final ImageView iconImage;

    public final FontableTextView titleText;

    public final RecyclerView itemList;

    public final FontableTextView footerText;

    @Bindable
    public PointInfoViewModel viewModel;

    public CentralSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                           ImageView iconImage, FontableTextView titleText, RecyclerView itemList,
                           FontableTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    /**
     * Left abstract, so the concrete binding decides how a new model reaches the views.
     */
    public abstract void setViewModel(PointInfoViewModel viewModel);
}
