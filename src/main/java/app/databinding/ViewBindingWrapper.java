/*
 * Adapts a pair of views to the ViewBinding interface: the constructor overload used fixes
 * viewType, and getRoot returns primary cast to the matching layout type; secondary is only held
 * as a public field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.SquareImageView;

public final class ViewBindingWrapper implements ViewBinding {

    public final Object primary;
    public final Object secondary;
    public final int viewType;

    public ViewBindingWrapper(final LinearLayout primary, final SquareImageView secondary) {
        // viewType 0 marks a LinearLayout root paired with a SquareImageView.
        viewType = 0;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ViewBindingWrapper(final ConstraintLayout primary, final RecyclerView secondary) {
        // viewType 1 marks a ConstraintLayout root paired with a RecyclerView.
        viewType = 1;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public View getRoot() {
        // Every branch returns primary: a ConstraintLayout cast for 1 and a LinearLayout cast
        // otherwise; since viewType is final and set only to 0 or 1, the cast matches the
        // constructor used.
        switch (viewType) {
            case 0: {
                final LinearLayout view;
                switch (viewType) {
                default:
                    view = (LinearLayout) primary;
                    return view;
                case 0:
                    view = (LinearLayout) primary;
                    return view;
                }
            }
        case 1:
            final ConstraintLayout view2;
                view2 = (ConstraintLayout) primary;
            return view2;
        default: {
            final LinearLayout view;
            switch (viewType) {
            default:
                view = (LinearLayout) primary;
                return view;
            case 0:
                view = (LinearLayout) primary;
                return view;
            }
        }
        }
    }
}
