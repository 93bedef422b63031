/*
 * Abstract holder for the deposit-complete layout's views: a subclass maps the views and passes
 * them in, and this base keeps five of them as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class DepositCompletedBindingBase extends ViewDataBinding {

    public final ImageView extra;

    public final RelativeLayout extraredDepositLayout;

    public final ConstraintLayout containerView2;

    public final FontableTextView torviDexCompletedMessage;

    public final FontableTextView purchaseInterestCloseButton;

    /**
     * Parameters are positional, and several share a type (two ImageView, three FontableTextView).
     * A swapped argument in the subclass still compiles and stores the wrong view, so both sides
     * must be changed together.
     */
    public DepositCompletedBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView extra, FontableTextView interestWithdrawMessage, RelativeLayout extraredDepositLayout, ConstraintLayout containerView2
        , FontableTextView torviDexCompletedMessage, FontableTextView purchaseInterestCloseButton, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.extra = extra;
        this.extraredDepositLayout = extraredDepositLayout;
        this.containerView2 = containerView2;
        this.torviDexCompletedMessage = torviDexCompletedMessage;
        this.purchaseInterestCloseButton = purchaseInterestCloseButton;
    }
}
