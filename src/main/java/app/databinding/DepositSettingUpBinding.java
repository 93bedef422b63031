/*
 * Binds a progress layout whose title is a fixed HTML-formatted string from resources; no
 * variables or observables are involved. The constructor maps the views and calls invalidateAll,
 * which sets bit 0x1 and schedules a rebind. executeBindings clears the flags and, when the bit
 * was set, writes the title through ViewBindingAdapters.setHtmlText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class DepositSettingUpBinding extends ProgressLayoutBinding {

    /**
     * The progress bar carries no expression, so it gets fixed slot 2; slots 0 and 1 are the root
     * and the title view, cast in the private constructor.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.progressBar, 2);
    }

    public long dirtyFlags = -1L;

    public DepositSettingUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private DepositSettingUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: nothing is observed. The casts assume the ConstraintLayout,
        // ProgressBar and FontableTextView classes at slots 0, 2 and 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ProgressBar) bindings[2],
                (FontableTextView) bindings[1]);
        // rootLayout and titleText are superclass fields assigned by the super call, so they can
        // be used from this point on.
        rootLayout.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only bit this class uses.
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
        // Reports any variable id as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No registered observables, so there is nothing to mark dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a concurrent invalidateAll schedules a further
        // pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setHtmlText(titleText, titleText.getResources().getString(R.string.point_deposit_setting_up));
        }
    }
}
