/*
 * Declares the view references for a settings half-modal layout: a title text, a button row and an
 * image, plus four nested bindings for its included layouts, and a @Bindable TorviDexViewModel
 * field. bind() casts the binding that the default component returns for an already-inflated root
 * with that layout. A concrete subclass must implement setDetail, since the class is abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import torvidex.viewmodel.TorviDexViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class GarveViaDetailBinding extends ViewDataBinding {

    /** Binds the {@code point_interest_settings_half_modal} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static GarveViaDetailBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (GarveViaDetailBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.point_interest_settings_half_modal);
    }
    /**
     * Assigned 0 in the static block below.
     */
    public static final int LAYOUT_ID;
    public final DepositCompletedBindingBase actionView;
    public final LinearLayout buttonRow;
    public final SummaryBinding contentView;
    public final ConstraintTextBinding headerView;
    public final ImageView imageView;
    @Bindable
    public TorviDexViewModel mDetail;
    public final ProgressLayoutBinding footerView;
    public final FontableTextView titleView;

    static {
        LAYOUT_ID = 0;
    }

    public abstract void setDetail(TorviDexViewModel torviDexViewModel);

    /**
     * Hands the component, root and local field count to ViewDataBinding, then stores each view or
     * nested binding argument in its field unchanged; the NestedScrollView argument is not kept in
     * any field.
     */
    public GarveViaDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FontableTextView titleView2, ConstraintTextBinding headerView2, SummaryBinding contentView2, ProgressLayoutBinding footerView2, DepositCompletedBindingBase actionView2, LinearLayout buttonRow2, ImageView imageView2, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView2;
        this.headerView = headerView2;
        this.contentView = contentView2;
        this.footerView = footerView2;
        this.actionView = actionView2;
        this.buttonRow = buttonRow2;
        this.imageView = imageView2;
    }
}
