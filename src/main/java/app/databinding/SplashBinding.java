/*
 * Binds the splash layout, a ConstraintLayout root holding the splash image, without applying any
 * model value to the views. It keeps the same dirty-flag protocol as the other bindings (bit 1
 * from onFieldChange, bit 2 from invalidateAll), so hasPendingBindings reports pending work.
 * executeBindings, however, only clears the flags. setVariable accepts id 10, and setStateModel
 * ignores its argument.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

import app.priviren.PriviRenRepository;

public class SplashBinding extends ConstraintImageBinding {

    //region Fields
    public static final SparseIntArray sViewMap = new SparseIntArray();
    public long mDirtyFlags;
    //endregion

    static {
        // Tells mapBindings to place the view with id splash_image in slot 1. Slot 0 is cast to
        // the ConstraintLayout root below.
        sViewMap.put(R.id.splash_image, 1);
    }

    //region Constructors
    public SplashBinding(DataBindingComponent bindingComponent, View itemView) {
        // Two slots: 0 for the root and 1 for the image found through sViewMap.
        this(bindingComponent, itemView, ViewDataBinding.mapBindings(bindingComponent, itemView, 2,
                                                          (androidx.databinding.ViewDataBinding.IncludedLayouts) null, sViewMap));
    }

    // Receives the views mapped once by the public constructor and hands them to the superclass.
    private SplashBinding(DataBindingComponent bindingComponent, View itemView, Object[] childViews) {
        super(bindingComponent, itemView, 1, (ConstraintLayout) childViews[0], (ImageView) childViews[1]);
        mDirtyFlags = -1L;

        // Only the root's binding tag is cleared; the image is located by id.
        this.rootLayout.setTag(null);

        this.setRootTag(itemView);
        this.invalidateAll();
    }

    //endregion
    //region Overrides
    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass only resets the flags, after which hasPendingBindings
        // returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean valid = false;
        // Only variable id 10 is accepted. A value that is not a PriviRenRepository
        // throws ClassCastException.
        if (10 == variableId) {
            PriviRenRepository model = (PriviRenRepository) value;
            valid = true;
        }

        return valid;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks everything dirty, and requestRebind schedules the flag-clearing
            // executeBindings.
            mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            PriviRenRepository model = (PriviRenRepository)value;
            boolean result = false;
            // fieldId 0 sets bit 1, even though executeBindings reads nothing from the model.
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                    result = true;
                }
            }

            return result;
        }
    }

    //endregion
    //region Public methods
    // The splash layout binds nothing from the model.
    @Override
    public void setStateModel(@Nullable PriviRenRepository model) {
    }

    //endregion
}
