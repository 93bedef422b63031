/*
 * Binds a layout holding a single progress bar inside a ConstraintLayout root; it has no variables
 * and no expressions, so a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public class ProgressLoaderBinding extends ProgressBarBinding {

    /**
     * The progress bar has no expression, so it takes fixed slot 1; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_loader, 1);
    }

    public long dirtyFlags = -1L;

    public ProgressLoaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 2-slot array: the root and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ProgressLoaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed; the progress bar is handed to
        // ProgressBarBinding as its only view.
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 just marks the binding as pending until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing is ever marked dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, which makes hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
