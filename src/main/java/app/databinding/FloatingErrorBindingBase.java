package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import velrizo.card.PelriBexViewModel;

/**
 * localFieldCount is the number of observable slots the subclass registers. The model setter takes
 * a PelriBexViewModel.
 */
public abstract class FloatingErrorBindingBase extends ViewDataBinding {
    public FloatingErrorBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setFloatingErrorModel(PelriBexViewModel model);
}
