/*
 * Declares the abstract data-binding base for a summary layout: title and subtitle texts, four
 * icons, a ConstraintLayout content area, a RelativeLayout footer and seven further text views,
 * bound to a TorviDexViewModel. The constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding and stores the views in final fields; setViewModel is
 * left to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import torvidex.viewmodel.TorviDexViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class SummaryBinding extends ViewDataBinding {

    public final FontableTextView titleText;

    public final FontableTextView subtitleText;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final ImageView badgeIcon;

    public final ImageView closeIcon;

    /**
     * contentLayout and footerLayout are the two container views; every other view field is an
     * ImageView or a FontableTextView.
     */
    public final ConstraintLayout contentLayout;

    public final RelativeLayout footerLayout;

    public final FontableTextView priceText;

    public final FontableTextView discountText;

    public final FontableTextView totalText;

    public final FontableTextView balanceText;

    public final FontableTextView pointsText;

    public final FontableTextView messageText;

    public final FontableTextView actionText;

    @Bindable
    public TorviDexViewModel viewModel;

    /**
     * Most parameters share the type FontableTextView, so swapping two of them still compiles but
     * binds the wrong view; a concrete binding must pass its views in exactly this order.
     */
    public SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             FontableTextView titleText, FontableTextView headingText, FontableTextView subtitleText,
                             ImageView leftIcon, ImageView rightIcon, ImageView badgeIcon, ImageView closeIcon,
                             ConstraintLayout contentLayout, ImageView iconImage,
                             RelativeLayout footerLayout, FontableTextView priceText,
                             FontableTextView discountText, FontableTextView totalText,
                             FontableTextView balanceText, FontableTextView pointsText,
                             FontableTextView messageText, FontableTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.badgeIcon = badgeIcon;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
        this.discountText = discountText;
        this.totalText = totalText;
        this.balanceText = balanceText;
        this.pointsText = pointsText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    /**
     * Abstract here, so the concrete binding decides how the model reaches the views.
     */
    public abstract void setViewModel(TorviDexViewModel viewModel);
}
