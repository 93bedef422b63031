/*
 * Binds a deposit-failure layout whose two text views get fixed HTML text from string resources,
 * with no variable and no observed field. The public constructor has mapBindings collect five
 * views once. The private one hands them to the base fields, clears their layout tags and marks
 * everything dirty. The next rebind runs executeBindings, which applies the text only while bit
 * 0x1 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class DepositFailedBinding extends ConstraintTextBinding {

    /**
     * Maps the two views found by id to slots 3 and 4 of the bindings array; slots 0 to 2 are the
     * root, title and message, whose tags the constructor clears.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts with every bit set (-1) until invalidateAll narrows it to 0x1.
     */
    public long bindingFlags = -1L;

    public DepositFailedBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, VIEW_ID_MAP));
    }

    // Takes the views found once by mapBindings.
    private DepositFailedBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ConstraintLayout) bindings[0], (FontableTextView) bindings[3], (RelativeLayout) bindings[4], (FontableTextView) bindings[1], (FontableTextView) bindings[2]);
        rootLayout.setTag(null);
        titleText.setTag(null);
        messageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so an invalidateAll that arrives while
        // binding runs sets them again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = bindingFlags;
            bindingFlags = 0;
        }
        if ((dirtyFlags & 0x1) != 0) {
            ViewBindingAdapters.setHtmlText(this.titleText, titleText.getResources().getString(R.string.deposit_failed_message));
            ViewBindingAdapters.setHtmlText(this.messageText, messageText.getResources().getString(R.string.auto_deposit_close_button));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (bindingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            bindingFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static  {
        VIEW_ID_MAP.put(R.id.point_interest_withdraw_message, 3);
        VIEW_ID_MAP.put(R.id.point_invest_close_button_view, 4);
    }
}
