/*
 * Declares the binding base for a layout holding a RecyclerView, a ConstraintLayout container, a
 * divider view and a bindable CardViewModel item; bind attaches it to a view that is already
 * inflated.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.CardViewModel;

public abstract class ListBinding extends ViewDataBinding {

    /** Binds the {@code fragment_bottom_inapp_msg} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static ListBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // Resolves through the default DataBindingComponent and the fragment_bottom_inapp_msg
        // layout id; the cast throws ClassCastException if the binding produced for that layout is
        // not a ListBinding.
        return (ListBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_bottom_inapp_msg);
    }
    public static final int DEFAULT_STATE = 0;
    public final RecyclerView recyclerView;
    public final ConstraintLayout container;
    public final View divider;
    @Bindable
    public CardViewModel item;

    public ListBinding(final Object obj, final View view, final int n2, final RecyclerView recyclerView, final ConstraintLayout container, final View divider) {
        super(obj, view, n2);
        this.recyclerView = recyclerView;
        this.container = container;
        this.divider = divider;
    }

    public abstract void setItem(final CardViewModel item);
}
