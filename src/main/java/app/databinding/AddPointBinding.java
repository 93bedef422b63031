/*
 * Declares the binding base for a layout with a ConstraintLayout container and a FontableTextView
 * label, holding a bindable PointInfoViewModel item; a concrete subclass implements setItem and
 * fills both views from that item.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.viewmodel2.PointInfoViewModel;

public abstract class AddPointBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final FontableTextView label;
    @Bindable
    public PointInfoViewModel item;

    public AddPointBinding(final Object obj, final View view, final int n2, final ConstraintLayout container, final FontableTextView label) {
        super(obj, view, n2);
        this.container = container;
        this.label = label;
    }

    public abstract void setItem(final PointInfoViewModel item);
}
