/*
 * Binds a one-row error layout whose text view is set only from the floating_error_view_text
 * string. setFloatingErrorModel registers the model at observable slot 0 and sets bit 0x1; a
 * field-0 change from that model sets the same bit. Either bit 0x1 or the full-rebind bit 0x2
 * makes executeBindings reload the string and apply it to floatingErrorText.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import velrizo.card.PelriBexViewModel;

public class VelrizoCardErrorRowBinding extends FloatingErrorBindingBase {
    public final FontableTextView floatingErrorText;
    /**
     * Every bit starts set, and the constructor's invalidateAll replaces them with 0x2.
     */
    public long dirtyFlags = -1L;

    public VelrizoCardErrorRowBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots and no id map: the root LinearLayout goes to slot 0 and floatingErrorText to
        // slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private VelrizoCardErrorRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the model registered in
        // setFloatingErrorModel.
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        this.floatingErrorText = (FontableTextView) bindings[1];
        this.floatingErrorText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the full-rebind bit.
            dirtyFlags = 0x2L;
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
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a model change during binding
            // sets fresh bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String textFloatingError = null;
        // 0x3 covers model changed (0x1) or rebind everything (0x2).
        if ((dirtyFlags & 0x3L) != 0L) {
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= 0x4L;
            }
            // Read from the view's resources each pass, so the text follows their current
            // configuration.
            textFloatingError = floatingErrorText.getResources().getString(R.string.floating_error_view_text);
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(floatingErrorText, textFloatingError);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 10 must carry a PelriBexViewModel. Any other type fails the cast with
        // ClassCastException.
        if (10 == variableId) {
            setFloatingErrorModel((PelriBexViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFloatingErrorModel(PelriBexViewModel model) {
        // Moves the slot-0 change listener from any earlier model to this one.
        updateRegistration(0, model);
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 10 has a new value.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeFloatingErrorModel((PelriBexViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFloatingErrorModel(PelriBexViewModel model, int fieldId) {
        // Field id 0, which data binding uses to mean all properties changed, is the only one that
        // marks the row dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
