/*
 * Binds the home drawer screen and its included header card to a NorbeLioViewModel. Setting the
 * drawer model, or a whole-object change it reports, sets bit 0x1 in mDirtyFlags and requests a
 * rebind. executeBindings then hands the model and its animation DTO to headerInclude, and on
 * every pass it also runs the header's own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner reach headerInclude as well, so the header is refreshed, queried and given the
 * same lifecycle owner along with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeDrawerBinding extends DrawerBinding {

    /**
     * Describes the one included layout, evolve_coaching, placed under slot 1 with its binding
     * stored in slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray sViewsWithIds;
    
    public long mDirtyFlags;
    
    public HomeDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots for indices 0 to 9; INCLUDES lets mapBindings create the header's binding in
        // slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, sViewsWithIds));
    }
    
    private HomeDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local observable fields (0 drawer model, 1 view model, 2 header include), matching
        // onFieldChange; slot 2 is bound as a PointBarBinding only when present, else null is
        // passed.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[4]
            , (ShapeableCardBindingBase) bindings[3]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.CustomNestedScrollView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.navigation.NavigationView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , bindings[2] != null ? PointBarBinding.bind((android.view.View) bindings[2]) : null
            );
        this.mDirtyFlags = -1L;
        // Links headerInclude to this binding as its container, so a rebind the header requests
        // goes through this binding.
        setContainedBinding(this.headerInclude);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit and passes the 0x9 test in executeBindings; the
                // header keeps its own dirty bits, so it is invalidated separately.
                mDirtyFlags = 0x8L;
        }
        headerInclude.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here even when this binding's own bits are
        // clear.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for ids 3 and 10 and false for any other; a value of the wrong type for
        // either id throws ClassCastException.
        if (3 == variableId) {
            setDrawerModel((norbelio.NorbeLioViewModel) variable);
        }
        else if (10 == variableId) {
            // only type-checked; this layout does not bind it
            app.theme.OblaRiaViewModel viewModel = (app.theme.OblaRiaViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setDrawerModel(norbelio.NorbeLioViewModel DrawerModel) {
        // Registers the drawer model as observable field 0, replacing any earlier registration.
        updateRegistration(0, DrawerModel);
        this.drawerModel = DrawerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so lifecycle-aware observation in it follows this
        // binding's owner.
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id has its own dirty bit: 0 sets 0x1, 1 sets 0x2, 2 sets 0x4, each only
        // for a whole-object change (field id 0); other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDrawerModel((norbelio.NorbeLioViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.theme.OblaRiaViewModel) object, fieldId);
            case 2 :
                return onChangeHeaderInclude((ShapeableCardBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrawerModel(norbelio.NorbeLioViewModel DrawerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.theme.OblaRiaViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderInclude(ShapeableCardBindingBase HeaderInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.evolve2.NorbeLioAnimationDTO viewModelAnimationDto = null;
        norbelio.NorbeLioViewModel drawerModel = this.drawerModel;

        // 0x9 is the drawer model bit 0x1 plus the invalidation bit 0x8; with a null model the DTO
        // stays null and null is handed to the header for both.
        if ((dirtyFlags & 0x9L) != 0) {
                if (drawerModel != null) {
                    // read drawerModel.animationDto
                    viewModelAnimationDto = drawerModel.getAnimationDto();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The header gets the whole drawer model as its card item and the model's animation
            // DTO as its view model.
            this.headerInclude.setCardItem(drawerModel);
            this.headerInclude.setViewModel(viewModelAnimationDto);
        }
        // Runs outside the dirty check, so changes flagged in the header's own bits are applied
        // even when this binding has nothing to update.
        executeBindingsOn(headerInclude);
    }
    static {
        // 10 entries, one per mapBindings slot.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1, the CoordinatorLayout, contains the evolve_coaching include, whose binding goes
        // to slot 3.
        INCLUDES.setIncludes(1, 
            new String[] {"evolve_coaching"},
            new int[] {3},
            new int[] {jp.co.valvilio.cytevan.android.R.layout.evolve_coaching});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.toolbar_container, 2);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.drawer_layout, 4);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.fragment_home, 5);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.sub_card_container, 6);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.iv_evneren, 7);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.card_container, 8);
        sViewsWithIds.put(jp.co.valvilio.cytevan.android.R.id.nav_view, 9);
    }
}
