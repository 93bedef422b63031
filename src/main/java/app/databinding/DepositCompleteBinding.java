/*
 * Binds a layout that declares no variables; its only work is to set two fixed HTML-formatted
 * strings from resources, a completion message and a close-button label. The constructor maps the
 * views, then invalidateAll sets bit 0x1 and schedules a rebind. executeBindings clears the flags
 * and, if that bit was set, writes both texts through ViewBindingAdapters.setHtmlText. In this
 * class only invalidateAll sets the bit, so the texts are reapplied once per invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class DepositCompleteBinding extends DepositCompletedBindingBase {

    /**
     * Slots 3 to 6 hold views that carry no binding expression; slots 0 to 2 are the root and the
     * two tagged text views.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view2, 3);
        sViewsWithIds.put(R.id.torvidex_completed, 4);
        sViewsWithIds.put(R.id.point_interest_withdraw_message, 5);
        sViewsWithIds.put(R.id.point_invest_close_button_view, 6);
    }

    public long dirtyFlags = -1L;

    public DepositCompleteBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array from the root's view tree in one walk.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DepositCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is tracked. Arguments are matched to
        // DepositCompletedBindingBase's parameters by position, so each slot must line up with the
        // parameter of the same view class.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (FontableTextView) bindings[5],
                (RelativeLayout) bindings[6], (ConstraintLayout) bindings[0],
                (FontableTextView) bindings[1], (FontableTextView) bindings[2], (ImageView) bindings[3]);
        containerView2.setTag(null);
        torviDexCompletedMessage.setTag(null);
        purchaseInterestCloseButton.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never anything to mark dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a concurrent invalidateAll is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll, so the strings are re-read from resources on each
        // full refresh.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setHtmlText(torviDexCompletedMessage, torviDexCompletedMessage.getResources().getString(R.string.deposit_complete));
            ViewBindingAdapters.setHtmlText(purchaseInterestCloseButton, purchaseInterestCloseButton.getResources().getString(R.string.auto_deposit_close_button));
        }
    }
}
