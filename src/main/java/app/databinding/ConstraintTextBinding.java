/*
 * Declares the abstract binding for a layout made of a ConstraintLayout root, a RelativeLayout
 * bottom area and title and message text views, with no bound variable. The constructor passes the
 * binding component, root and field count to ViewDataBinding and keeps the root, bottom, title and
 * message views in final fields; DepositFailedBinding is a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final RelativeLayout bottomLayout;

    public final FontableTextView titleText;

    public final FontableTextView messageText;

    public ConstraintTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout, FontableTextView withdrawMessageText, RelativeLayout bottomLayout,
                                    FontableTextView titleText, FontableTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
