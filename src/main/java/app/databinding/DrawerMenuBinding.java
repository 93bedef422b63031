/*
 * Holds the drawer menu layout's views as final fields together with the OblaRiaViewModel it
 * shows, for a concrete subclass that fills them and binds the data. The bind helpers turn an
 * already inflated nav_drawer_item view into this binding, using either the default or a given
 * data binding component. Callers reach a view through its field and hand the view model in
 * through setViewModel, while getViewModel returns whatever the subclass stored in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.theme.OblaRiaViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binding base of the drawer menu layout nav_drawer_item (DrawerMenuBindingImpl): the seven group
 * dividers, the menu rows, the row container and the seven group titles, in the order the
 * implementation passes them.
 */
public abstract class DrawerMenuBinding extends ViewDataBinding {
    @NonNull
    public final View headerView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View footerView;
    @NonNull
    public final View ctaView;
    @NonNull
    public final View summaryView;
    @NonNull
    public final View promoView;
    @NonNull
    public final View closeView;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final FontableTextView amountText;
    @NonNull
    public final FontableTextView dateText;
    @NonNull
    public final FontableTextView pointsText;
    @NonNull
    public final FontableTextView statusText;
    @NonNull
    public final FontableTextView detailText;
    @NonNull
    public final FontableTextView noteText;
    @NonNull
    public final FontableTextView typeText;
    @NonNull
    public final FontableTextView nameText;
    @NonNull
    public final FontableTextView codeText;
    @NonNull
    public final FontableTextView priceText;
    @NonNull
    public final FontableTextView totalText;
    @NonNull
    public final FontableTextView balanceText;
    @NonNull
    public final FontableTextView rateText;
    @NonNull
    public final FontableTextView countText;
    @NonNull
    public final FontableTextView periodText;
    @NonNull
    public final FontableTextView startText;
    @NonNull
    public final FontableTextView endText;
    @NonNull
    public final FontableTextView feeText;
    @NonNull
    public final FontableTextView taxText;
    @NonNull
    public final FontableTextView discountText;
    @NonNull
    public final FontableTextView bonusText;
    @NonNull
    public final FontableTextView limitText;
    @NonNull
    public final FontableTextView expiryText;
    @NonNull
    public final FontableTextView reasonText;
    @NonNull
    public final FontableTextView methodText;
    /**
     * buttonRow is the only LinearLayout among the fields, sitting between methodText and shopText
     * here and in the constructor's parameter list.
     */
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final FontableTextView shopText;
    @NonNull
    public final FontableTextView orderText;
    @NonNull
    public final FontableTextView addressText;
    @NonNull
    public final FontableTextView phoneText;
    @NonNull
    public final FontableTextView emailText;
    @NonNull
    public final FontableTextView memoText;
    @NonNull
    public final FontableTextView commentText;

    @Bindable
    protected OblaRiaViewModel mViewModel;

    /**
     * Arguments are assigned by position, so callers must keep this exact order: swapping two of
     * the same type, such as two FontableTextViews, compiles but puts the wrong view in a field.
     * _localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected DrawerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View headerView,
            View dividerView,
            View footerView,
            View ctaView,
            View summaryView,
            View promoView,
            View closeView,
            FontableTextView titleText,
            FontableTextView amountText,
            FontableTextView dateText,
            FontableTextView pointsText,
            FontableTextView statusText,
            FontableTextView detailText,
            FontableTextView noteText,
            FontableTextView typeText,
            FontableTextView nameText,
            FontableTextView codeText,
            FontableTextView priceText,
            FontableTextView totalText,
            FontableTextView balanceText,
            FontableTextView rateText,
            FontableTextView countText,
            FontableTextView periodText,
            FontableTextView startText,
            FontableTextView endText,
            FontableTextView feeText,
            FontableTextView taxText,
            FontableTextView discountText,
            FontableTextView bonusText,
            FontableTextView limitText,
            FontableTextView expiryText,
            FontableTextView reasonText,
            FontableTextView methodText,
            LinearLayout buttonRow,
            FontableTextView shopText,
            FontableTextView orderText,
            FontableTextView addressText,
            FontableTextView phoneText,
            FontableTextView emailText,
            FontableTextView memoText,
            FontableTextView commentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.footerView = footerView;
        this.ctaView = ctaView;
        this.summaryView = summaryView;
        this.promoView = promoView;
        this.closeView = closeView;
        this.titleText = titleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.pointsText = pointsText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.typeText = typeText;
        this.nameText = nameText;
        this.codeText = codeText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.balanceText = balanceText;
        this.rateText = rateText;
        this.countText = countText;
        this.periodText = periodText;
        this.startText = startText;
        this.endText = endText;
        this.feeText = feeText;
        this.taxText = taxText;
        this.discountText = discountText;
        this.bonusText = bonusText;
        this.limitText = limitText;
        this.expiryText = expiryText;
        this.reasonText = reasonText;
        this.methodText = methodText;
        this.buttonRow = buttonRow;
        this.shopText = shopText;
        this.orderText = orderText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.memoText = memoText;
        this.commentText = commentText;
    }

    /**
     * getViewModel reads mViewModel, so it returns only what an implementation of this method has
     * stored there.
     */
    public abstract void setViewModel(OblaRiaViewModel viewModel);

    public OblaRiaViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the component set through DataBindingUtil.setDefaultComponent, which is null when none
     * was set.
     */
    @NonNull
    public static DrawerMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DrawerMenuBinding bind(@NonNull View view, Object component) {
        // The view is expected to be the root of an inflated nav_drawer_item layout; the cast
        // throws ClassCastException if the binding made for that layout is not a
        // DrawerMenuBinding.
        return (DrawerMenuBinding) ViewDataBinding.bind(component, view, R.layout.nav_drawer_item);
    }
}
