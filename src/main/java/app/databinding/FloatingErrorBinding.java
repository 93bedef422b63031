/*
 * Concrete data binding for a floating error banner. It maps four view slots, passes the image,
 * row and root to the superclass, and keeps the text view itself. Assigning the model, or a
 * whole-model change notice, sets a dirty bit under the object's lock and asks for a rebind.
 * executeBindings then snapshots and clears the bits, writes a fixed string into the text view and
 * shows or hides itemRow.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.welvarix.TallaLioViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binds TallaLioViewModel.bannerVisible to the visibility of the error row. Bit 0x1 marks a model
 * change and 0x2 a full invalidate.
 */
public class FloatingErrorBinding extends SimpleItemBinding {

    /**
     * Maps view IDs to slots in the bindings array: the two error rows fill slots 2 and 3, while
     * slot 0 (the RelativeLayout root) and slot 1 (the text view) are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * binding pass.
     */
    public long mDirtyFlags = -1L;
    public final FontableTextView mboundView1;

    static {
        sViewsWithIds.put(R.id.sb_error_row1, 2);
        sViewsWithIds.put(R.id.sb_error_row2, 3);
    }

    public FloatingErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FloatingErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only field 0, the model registered in
        // setViewModel, is watched.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        this.mboundView1 = (FontableTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.itemRow.setTag(null);
        setRootTag(root);
        // Queues the first pass with bit 0x2, so the text and row visibility are applied even if
        // no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (10 == variableId) {
            setViewModel((TallaLioViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TallaLioViewModel BannerModel) {
        // Switches observation on local field 0 from any previous model to this one, so its change
        // callbacks reach onFieldChange with localFieldId 0.
        updateRegistration(0, BannerModel);
        this.mViewModel = BannerModel;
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
                return onChangeBannerModel((TallaLioViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerModel(TallaLioViewModel BannerModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id returns false and queues
        // no rebind.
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
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next one instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String floatingErrorViewText = null;
        TallaLioViewModel bannerModel = mViewModel;
        long modelDirtyFlags = dirtyFlags & 0x3L;
        // 0 is View.VISIBLE, so the row stays shown unless the model reports false; a null model
        // counts as false and hides the row.
        int bannerModelBannerVisibleViewVISIBLEViewGONE = 0;

        if (modelDirtyFlags != 0L) {
            boolean bannerModelBannerVisible;
            if (bannerModel != null) {
                bannerModelBannerVisible = bannerModel.getBannerVisible();
            } else {
                bannerModelBannerVisible = false;
            }

            if (modelDirtyFlags != 0L) {
                if(bannerModelBannerVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x10L;
            }
            if (!bannerModelBannerVisible) {
                bannerModelBannerVisibleViewVISIBLEViewGONE = View.GONE;
            }
            // The text never depends on the model; it is reloaded from resources on every dirty
            // pass.
            floatingErrorViewText = mboundView1.getResources().getString(R.string.floating_error_view_text);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, floatingErrorViewText);
            this.itemRow.setVisibility(bannerModelBannerVisibleViewVISIBLEViewGONE);
        }
    }
}
