/*
 * Concrete error-layout binding that tracks pending work in a two-bit dirty mask. Setting the text
 * marks bit 0x1, and invalidateAll marks bit 0x2. Either one requests a rebind. executeBindings
 * then takes the mask atomically, clears it, and copies the current text into the TextView.
 * Because both bits are tested together, a full invalidate and a text change lead to the same
 * update.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public class RakutenrewardUiErrorLayoutBindingImpl extends RakutenrewardUiErrorLayoutBinding  {

    /**
     * No included sub-layouts, so mapping needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; only the icon is found by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Puts the icon in slot 2, after the root in slot 0 and the text view in slot 1.
        sViewsWithIds.put(R.id.rakutenreward_error_icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * mapBindings fills a three-slot array from root's tree, and the private constructor then
     * reads it.
     */
    public RakutenrewardUiErrorLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Passes zero observed local fields, which is why onFieldChange has nothing to handle.
     */
    private RakutenrewardUiErrorLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been located, so the tag no longer holds mapping data.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Associates this binding with root so a later lookup from the view can find it.
        setRootTag(root);
        // Marks everything dirty so the first pass writes the initial text, null at this point.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2 instead of OR-ing, which drops any earlier bits; that is
     * harmless because 0x2 alone still triggers the full update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidate call until executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether the id belongs to this layout; any value that is not a String makes the cast
     * throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of errorText
        if (1 == variableId) {
            setErrorText((java.lang.String) variable);
        }
        else {
            // Returning false lets the caller know this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then sets the dirty bit under the lock so a running executeBindings
     * sees either the old or the new mask.
     */
    @Override
    public void setErrorText(@Nullable java.lang.String ErrorText) {
        this.mErrorText = ErrorText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding before the view itself is updated.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so every change is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the mask and clears it inside the lock, so setter calls made during the
            // update mark a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorText = mErrorText;
        // Example: after setErrorText the mask is 0x1 and 0x1 & 0x3 is nonzero, so the text is
        // written; with a mask of 0 nothing happens.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, errorText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorText
        flag 1 (0x2L): null
    flag mapping end*/
}
