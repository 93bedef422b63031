/*
 * Abstract data-binding base exposing one nullable Boolean variable, enabled. A concrete subclass
 * implements setEnabled and the binding of the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FlagBinding extends ViewDataBinding {

    //region Fields
    @Nullable
    @Bindable
    public Boolean enabled;
    //endregion

    //region Constructors
    public FlagBinding(Object bindingComponent, View mRoot, int localFieldId, TextView target) {
        super(bindingComponent, mRoot, localFieldId);
    }
    //endregion

    //region Public methods
    public abstract void setEnabled(@Nullable Boolean enabled);
    //endregion
}
