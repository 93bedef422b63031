/*
 * Base for card-row bindings that holds six views passed in by a subclass after mapping. It also
 * holds two bindable variables, an animation DTO and a card item view model, each set through an
 * abstract setter the subclass implements. localFieldCount goes to ViewDataBinding, which sizes
 * the observable slots that subclasses register into.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.evolve2.NorbeLioAnimationDTO;
import norbelio.NorbeLioViewModel;

public abstract class ShapeableCardBindingBase extends ViewDataBinding {
    public final View divider;
    public final ConstraintLayout container;
    public final ShapeableImageView avatar;
    public final TextView label;
    public final ImageView badgeIcon;
    public final ImageView arrowIcon;
    @Bindable
    public app.evolve2.NorbeLioAnimationDTO viewModel;
    @Bindable
    public norbelio.NorbeLioViewModel cardItem;

    public ShapeableCardBindingBase(Object bindingComponent, View root, final int localFieldCount, final View divider,
                                       final ConstraintLayout container, final ShapeableImageView avatar, final TextView label,
                                       final ImageView badgeIcon, final ImageView arrowIcon) {
        // The superclass must be built first; the views are then kept as passed, with no null
        // checks.
        super(bindingComponent, root, localFieldCount);

        this.divider = divider;
        this.container = container;
        this.avatar = avatar;
        this.label = label;
        this.badgeIcon = badgeIcon;
        this.arrowIcon = arrowIcon;
    }

    public abstract void setViewModel(app.evolve2.NorbeLioAnimationDTO viewModel);

    public abstract void setCardItem(norbelio.NorbeLioViewModel cardItem);
}
