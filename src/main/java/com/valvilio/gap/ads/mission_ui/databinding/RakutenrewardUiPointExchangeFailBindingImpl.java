/*
 * Concrete binding for the failure layout: it maps the inflated view tree into a four-slot array,
 * wires the included toolbar as a child binding and sets the toolbar's left icon on its first
 * binding pass. A single dirty-flag word records pending work, guarded by synchronizing on the
 * instance. invalidateAll and toolbar change callbacks set bits in it, and executeBindings takes
 * and clears them in one locked step before acting. Lifecycle owner, pending-binding checks and
 * binding execution are all forwarded to the toolbar so the pair behaves as one.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RakutenrewardUiPointExchangeFailBindingImpl extends RakutenrewardUiPointExchangeFailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots in all: slot 0 is the root, and its include places the toolbar
        // layout at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"rakutenreward_ui_toolbar"},
            new int[] {1},
            new int[] {jp.co.valvilio.cytevan.android.R.layout.rakutenreward_ui_toolbar});
        // The two text views found by id take slots 2 and 3 of the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.rakutenreward_pointexhange_error_title, 2);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.rakutenreward_pointexhange_error_desc, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RakutenrewardUiPointExchangeFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and returns the array indexed as sIncludes and
        // sViewsWithIds describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RakutenrewardUiPointExchangeFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the toolbar binding. Slot 3 is passed as the description and
        // slot 2 as the title, matching the base constructor's argument order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag below then associates the root view with
        // this binding.
        this.mboundView0.setTag(null);
        // Registers the toolbar as local field 0, so its changes arrive through onFieldChange.
        setContainedBinding(this.rakutenrewardToolbar);
        setRootTag(root);
        // Forces the first binding pass and replaces the all-ones initial flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so setting it schedules the
                // toolbar icon assignment. The toolbar is then invalidated on its own.
                mDirtyFlags = 0x2L;
        }
        rakutenrewardToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the nested toolbar has unbound changes.
        if (rakutenrewardToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rakutenrewardToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRakutenrewardToolbar((com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRakutenrewardToolbar(com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiToolbarBinding RakutenrewardToolbar, int fieldId) {
        // Field id 0 means the whole child binding changed; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1, which executeBindings does not test; the toolbar is rebound on
                    // every pass anyway.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any flags set by another thread during binding
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // Runs only after invalidateAll, for example once at construction. A later toolbar
                // change sets only 0x1, giving dirtyFlags 0x1, and skips this.
                this.rakutenrewardToolbar.setToolbarLeftIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), jp.co.valvilio.cytevan.android.R.drawable.rakutenreward_ic_arrow_left));
        }
        // Always runs, so the toolbar's own pending bindings are flushed together with this
        // binding's.
        executeBindingsOn(rakutenrewardToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rakutenrewardToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
