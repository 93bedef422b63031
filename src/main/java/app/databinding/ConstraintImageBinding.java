/*
 * Abstract data-binding holder for a layout with a ConstraintLayout root and one ImageView. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * keeps both views in final fields. Subclasses supply the PriviRenRepository setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.priviren.PriviRenRepository;

public abstract class ConstraintImageBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE = 0;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    public abstract void setStateModel(@Nullable PriviRenRepository stateModel);

    public ConstraintImageBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull ConstraintLayout rootLayout,
        @NonNull ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }

}
