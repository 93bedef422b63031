/*
 * Concrete info-layout binding built on a two-bit dirty mask. setInfoText sets bit 0x1 and
 * invalidateAll sets bit 0x2, and each then asks for a rebind. executeBindings takes and clears
 * the mask under a lock. If either bit was set, it writes the current text to the TextView. The
 * variable id this binding accepts is 2, which differs from the error layout's id.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public class RakutenrewardUiInfoLayoutBindingImpl extends RakutenrewardUiInfoLayoutBinding  {

    /**
     * No included layouts take part in mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; only the icon is located by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 2 holds the icon, slot 0 the root layout and slot 1 the text view.
        sViewsWithIds.put(R.id.rakutenreward_info_icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Fills a three-slot array from the view tree and passes it on.
     */
    public RakutenrewardUiInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Declares zero observed local fields, so onFieldChange never has work to do.
     */
    private RakutenrewardUiInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping so it no longer holds mapping data.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Links this binding to root so lookups from the view return it.
        setRootTag(root);
        // Forces the first pass, which writes the initial null text.
        invalidateAll();
    }

    /**
     * Assigns 0x2 outright; any earlier bits are lost, but 0x2 by itself still leads to a full
     * text update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from a setter or invalidate call until the next executeBindings.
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
     * Accepts only id 2; any other id returns false, and a value that is not a String fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of infoText
        if (2 == variableId) {
            setInfoText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoText(@Nullable java.lang.String InfoText) {
        // Stores the field before setting the dirty bit under the lock.
        this.mInfoText = InfoText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change before the view updates.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * With no registered observable fields, every change reports false.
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
            // The snapshot and clear happen together under the lock, so concurrent setters cause
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoText = mInfoText;
        // Example: a mask of 0x2 after invalidateAll gives 0x2 & 0x3, which is nonzero, so the
        // text is written; a mask of 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoText
        flag 1 (0x2L): null
    flag mapping end*/
}
