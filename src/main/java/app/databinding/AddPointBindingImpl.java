/*
 * Binds a PointInfoViewModel to a small layout: the container is shown only while the item reports
 * its invest arrow visible, and the label always gets the performance_can_add string. setItem, or
 * a whole-object change notification from the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the bits under the lock, and writes the views only if bit
 * 0x1 (item) or 0x2 (full invalidation) was set.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.viewmodel2.PointInfoViewModel;

public class AddPointBindingImpl extends AddPointBinding
{

    public AddPointBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root for two tagged views, slots 0 and 1, with no include table
        // and no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private AddPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (FontableTextView) bindings[1]
            );
        // Clears the tags mapBindings read to place each view, marks the root as owned by this
        // binding, then forces a first full bind.
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 0x2 alone, so the next executeBindings rewrites every view
            // even if no item was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (10 == variableId) {
            setItem((PointInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(PointInfoViewModel Item) {
        // Moves observer slot 0 onto the new item, so the item's change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((PointInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PointInfoViewModel Item, int fieldId) {
        // Field id 0 is the whole-object notification; a single-property id returns false and sets
        // no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIsInvestArrowVisibleViewVISIBLEViewGONE = 0;
        String itemIsInvestArrowVisibleStrPerformanceCanAddLabelGetResourcesGetStringIntRStringPerformanceCanAdd = null;
        PointInfoViewModel item = this.item;
        boolean itemIsInvestArrowVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                itemIsInvestArrowVisible = item.isInvestArrowVisible();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemIsInvestArrowVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            itemIsInvestArrowVisibleStrPerformanceCanAddLabelGetResourcesGetStringIntRStringPerformanceCanAdd = label.getResources().getString(R.string.performance_can_add);
            // Example: a null item leaves the flag false, so the container gets View.GONE (8);
            // isInvestArrowVisible() returning true gives View.VISIBLE (0).
            itemIsInvestArrowVisibleViewVISIBLEViewGONE = itemIsInvestArrowVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(itemIsInvestArrowVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.label, itemIsInvestArrowVisibleStrPerformanceCanAddLabelGetResourcesGetStringIntRStringPerformanceCanAdd);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
