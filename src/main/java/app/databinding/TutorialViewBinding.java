/*
 * Binds the tutorial pager layout. The public constructor lets mapBindings gather four views once,
 * using VIEW_ID_MAP for the pager, tabs and button. The private one passes them to the base,
 * clears the root's tag and marks the binding dirty. executeBindings then only resets the flags,
 * setVariable reports whether it knows the id, and no field is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import oblaria.OblaRiaViewModel;
import jp.co.valvilio.cytevan.android.R;

public class TutorialViewBinding extends TutorialPagerBinding {

    /**
     * Slots 1 to 3 come from these ids; slot 0 is the RelativeLayout root.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    public long bindingFlags = -1L;

    public TutorialViewBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, VIEW_ID_MAP));
    }

    // Takes the views found once by mapBindings.
    private TutorialViewBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The base takes the button, tabs and pager in that order, so the slots are read as
        // bindings[3], [2] and [1].
        super(component, view, 0, (Button) bindings[3], (TabLayout) bindings[2], (ViewPager) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            bindingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (bindingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings only tests for non-zero, so this single bit, like the initial -1,
            // reports a pending rebind.
            bindingFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        // Only id 10 returns true; there the object is cast, so a value of another type throws
        // ClassCastException.
        switch (variableId) {
            case 10:
                OblaRiaViewModel viewModel = (OblaRiaViewModel) object;
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(OblaRiaViewModel viewModel) {
    }

    static  {
        VIEW_ID_MAP.put(R.id.tutorial_view_paper, 1);
        VIEW_ID_MAP.put(R.id.tutorial_layout_dots, 2);
        VIEW_ID_MAP.put(R.id.btn_login, 3);
    }
}
