/*
 * Declares the abstract data-binding base for a long stack of detail rows: seven plain View slots,
 * a LinearLayout button row and thirty-three FontableTextView labels, bound to a
 * TextStackViewModel. The constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding and stores each argument in the final field of the same name.
 * setViewModel is left to the concrete binding, and DEFAULT_STATE is set to 0 when the class
 * loads.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import theme.TextStackViewModel;

public abstract class TextStackBinding extends ViewDataBinding {

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and is
     * read from this class at run time instead of being copied into callers.
     */
    public static final int DEFAULT_STATE;

    /**
     * The first seven fields are typed only as View, so the layout may put any view class in these
     * slots and callers must cast to reach anything beyond View.
     */
    public final View headerView;

    public final View dividerView;

    public final View footerView;

    public final View ctaView;

    public final View summaryView;

    public final View promoView;

    public final View closeView;

    /**
     * From here to extraText each field is a FontableTextView, broken only by buttonRow.
     */
    public final FontableTextView titleText;

    public final FontableTextView amountText;

    public final FontableTextView dateText;

    public final FontableTextView pointsText;

    public final FontableTextView statusText;

    public final FontableTextView detailText;

    public final FontableTextView noteText;

    public final FontableTextView typeText;

    public final FontableTextView nameText;

    public final FontableTextView codeText;

    public final FontableTextView priceText;

    public final FontableTextView totalText;

    public final FontableTextView balanceText;

    public final FontableTextView rateText;

    public final FontableTextView countText;

    public final FontableTextView periodText;

    public final FontableTextView startText;

    public final FontableTextView endText;

    public final FontableTextView feeText;

    public final FontableTextView taxText;

    public final FontableTextView discountText;

    public final FontableTextView bonusText;

    public final FontableTextView limitText;

    public final FontableTextView expiryText;

    public final FontableTextView reasonText;

    public final FontableTextView methodText;

    /**
     * The only LinearLayout; it sits between methodText and shopText in both the field list and
     * the constructor's parameter list.
     */
    public final LinearLayout buttonRow;

    public final FontableTextView shopText;

    public final FontableTextView orderText;

    public final FontableTextView addressText;

    public final FontableTextView phoneText;

    public final FontableTextView emailText;

    public final FontableTextView memoText;

    public final FontableTextView extraText;

    @Bindable
    public TextStackViewModel viewModel;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Forty-one views follow the three base arguments. Because most share one type, swapping two
     * adjacent FontableTextView arguments compiles but binds the wrong view, so a caller must keep
     * exactly this order.
     */
    public TextStackBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               View headerView, View dividerView, View footerView, View ctaView,
                               View summaryView, View promoView, View closeView,
                               FontableTextView titleText, FontableTextView amountText, FontableTextView dateText,
                               FontableTextView pointsText, FontableTextView statusText, FontableTextView detailText,
                               FontableTextView noteText, FontableTextView typeText, FontableTextView nameText,
                               FontableTextView codeText, FontableTextView priceText, FontableTextView totalText,
                               FontableTextView balanceText, FontableTextView rateText, FontableTextView countText,
                               FontableTextView periodText, FontableTextView startText, FontableTextView endText,
                               FontableTextView feeText, FontableTextView taxText, FontableTextView discountText,
                               FontableTextView bonusText, FontableTextView limitText, FontableTextView expiryText,
                               FontableTextView reasonText, FontableTextView methodText, LinearLayout buttonRow,
                               FontableTextView shopText, FontableTextView orderText, FontableTextView addressText,
                               FontableTextView phoneText, FontableTextView emailText, FontableTextView memoText,
                               FontableTextView extraText) {
        // Must come first; the assignments below only copy references and do no lookup of their
        // own.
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
        this.extraText = extraText;
    }

    /**
     * Abstract here, so the concrete binding decides how the model reaches the views.
     */
    public abstract void setViewModel(TextStackViewModel viewModel);
}
