/*
 * Abstract data-binding base for a card with an icon, a badge, a title, two RelativeLayouts and a
 * PointBarBinding, plus a nullable ObservableViewModel variable. The view references are fixed at
 * construction. A concrete subclass implements setModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

import ui.common.ObservableViewModel;

public abstract class CardBinding extends ViewDataBinding {

    /** Binds the {@code fragment_language_change} layout's views (the inflated root carries its layout tag). */
    @NonNull
    public static CardBinding bind(@NonNull View view) {
        // Goes through the default DataBindingComponent and casts the result. The view must
        // therefore come from a layout whose generated binding is a CardBinding, or the cast
        // throws ClassCastException.
        return (CardBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_language_change);
    }

    //region Fields
    public static final int DEFAULT_ID = 0;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RelativeLayout footerContainer;
    @NonNull
    public final PointBarBinding contentLayout;
    @NonNull
    public final FontableTextView titleView;
    @Nullable
    @Bindable
    public ObservableViewModel model;
    //endregion

    //region Constructors
    public CardBinding(Object bindingComponent, View itemView, int id, ImageView iconImageViewm, ImageView badgeImageView, RelativeLayout container, RelativeLayout footerContainer, PointBarBinding pointBarLayout, FontableTextView titleView) {
        // Only the view references are stored here. model stays null until setModel is called.
        super(bindingComponent, itemView, id);
        this.iconView = iconImageViewm;
        this.badgeView = badgeImageView;
        this.container = container;
        this.footerContainer = footerContainer;
        this.contentLayout = pointBarLayout;
        this.titleView = titleView;
    }
    //endregion

    //region Public methods
    public abstract void setModel(@Nullable ObservableViewModel model);
    //endregion
}
