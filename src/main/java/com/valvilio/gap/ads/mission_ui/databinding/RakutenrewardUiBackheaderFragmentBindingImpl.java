/*
 * Keeps the back header's title text in step with the view model's observable title. Changes
 * arrive by two paths. setViewModel marks the view model dirty, and a change to the watched title
 * field marks the title dirty. Either path schedules a rebind, and executeBindings then reads and
 * clears the flags, re-reads the title and sets the text. mDirtyFlags is the state shared by all
 * of these methods, and it is only touched under the instance lock so that marking and the
 * read-and-clear step do not interleave.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.gap.ads.mission_ui.BR;
import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.BackHeaderViewModel;

public class RakutenrewardUiBackheaderFragmentBindingImpl extends RakutenrewardUiBackheaderFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rakutenreward_more_close, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RakutenrewardUiBackheaderFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into an array indexed by slot, and the private constructor
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RakutenrewardUiBackheaderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves slot 0, which executeBindings uses to watch
        // viewModel.title.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags these views carried, after mapping has already read them.
        this.mboundView0.setTag(null);
        this.rakutenrewardportalHeaderTitle.setTag(null);
        // Stores this binding on the root, so DataBindingUtil can later find it from the view.
        setRootTag(root);
        // Replaces the all-ones start value with 0x4 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x4 bit alone makes executeBindings redo
                // everything, because its mask 0x7 includes that bit.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id is ignored and reported with
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((BackHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BackHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies anyone observing this binding's viewModel property before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the title field registered in executeBindings; any other slot returns
            // false.
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only BR._all counts, since that is the id an ObservableField reports when its value is
        // set. Returning true tells the base class the binding is dirty and needs a rebind.
        if (fieldId == BR._all) {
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
            // Snapshots and clears the flags under the lock. A flag set while the views are being
            // updated therefore survives for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.valvilio.gap.ads.mission_ui.viewmodel.BackHeaderViewModel viewModel = mViewModel;

        // Any of the three bits triggers the work. For example, after setViewModel the flags are
        // 0x2, and 0x2 & 0x7 is 2, so the title is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Registering in slot 0 replaces the field watched before. When there is no view
                // model or no title, null is registered and the old field stops being watched.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no title, viewModelTitleGet stays null and the text is set
            // from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rakutenrewardportalHeaderTitle, viewModelTitleGet);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
