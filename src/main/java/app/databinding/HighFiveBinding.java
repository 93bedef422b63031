/*
 * Binds a layout with three staged animation views, a click area and a close image. It accepts a
 * HighFiveViewModel under variable id 10 and dispatches change notifications for local field 0
 * into its dirty flags. executeBindings only clears those flags and writes nothing to the views,
 * so the views keep whatever state other code gives them. The dirty-flag scheme otherwise matches
 * the other bindings: 0x2 on full refresh, 0x1 on a model change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.highfive.HighFiveViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.cytevan.android.R;

public class HighFiveBinding extends LottieBinding {

    /**
     * The five non-root views all get fixed slots 1 to 5, since none carries a binding expression;
     * slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.high_five_stage1, 1);
        sViewsWithIds.put(R.id.high_five_stage2, 2);
        sViewsWithIds.put(R.id.high_five_stage3, 3);
        sViewsWithIds.put(R.id.high_five_click_area, 4);
        sViewsWithIds.put(R.id.iv_cross, 5);
    }

    public long dirtyFlags = -1L;

    public HighFiveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private HighFiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observable slot, which onFieldChange handles as local
        // field 0. The three animation views are passed in stage order, slots 1 to 3.
        super(bindingComponent, root, 1, (View) bindings[4], (LottieAnimationView) bindings[1],
                (LottieAnimationView) bindings[2], (LottieAnimationView) bindings[3], (ShapeableImageView) bindings[5]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, which makes hasPendingBindings true until the scheduled pass runs.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 10 is accepted; any other id returns false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (10 == variableId) {
            // The variable is type-checked but not stored
            HighFiveViewModel highFiveViewModel = (HighFiveViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeHighFiveViewModel((HighFiveViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHighFiveViewModel(HighFiveViewModel highFiveViewModel, int fieldId) {
        // Field id 0 is the "all properties" id, so only a whole-object notifyChange marks this
        // binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is all a pass does, which turns hasPendingBindings false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
