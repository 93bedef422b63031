/*
 * Binds an error panel to a ZenviRioViewModel: the panel's root LinearLayout is shown only while
 * the view model reports no network, and its title and subtitle are filled from fixed string
 * resources. Changes are tracked in mDirtyFlags, where bit 0x1 marks a new or changed view model
 * and bit 0x2 a full invalidation. bindViewModel, onChangeViewModel and invalidateAll only set
 * bits and request a rebind. executeBindings later reads and clears those bits under the same lock
 * before touching the views. The view model is registered as observable field 0, so its change
 * callbacks arrive through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.alnonor.viewmodel.ZenviRioViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class AlnoNorErrorBinding extends ErrorBenefitBinding {
    /**
     * Maps the three image view ids to binding slots 3 to 5; mapBindings fills slots 0 to 2 (root,
     * title, subtitle) without an entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only inside synchronized(this); 0 means there is
     * nothing left to bind.
     */
    public long mDirtyFlags;
    /**
     * Slot 0 of the mapped views; its visibility alone decides whether the whole error panel is
     * seen.
     */
    public final LinearLayout rootLayout;

    public AlnoNorErrorBinding(final DataBindingComponent bindingComponent,
        final View root) {
        // mapBindings walks the view tree into an array of 6 slots, enough for the highest slot
        // index 5 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null,
            AlnoNorErrorBinding.sViewsWithIds));
    }

    private AlnoNorErrorBinding(final DataBindingComponent bindingComponent, final View root,
        final Object[] bindings) {
        // Slots 3 to 5 fill the base's three alnoNor parameters. Slot 1 is the title and slot
        // 2 the subtitle.
        super(bindingComponent, root, 1, (View) bindings[3], (View) bindings[4],
            (View) bindings[5], (FontableTextView) bindings[1], (FontableTextView) bindings[2]);
        // -1 marks every bit dirty until invalidateAll, a few lines down, replaces it with 0x2.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        this.errorTitle.setTag(null);
        this.errorSubTitle.setTag(null);
        this.setRootTag(root);
        // Forces the first executeBindings to set visibility and both texts even before any view
        // model is bound.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; both pass the 0x3 test
            // in executeBindings, so no update is lost.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only id 10 is taken as the view model, and a value of another type throws
        // ClassCastException; any other id returns false.
        if (10 == variableId) {
            this.bindViewModel((ZenviRioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindViewModel(final ZenviRioViewModel ViewModel) {
        // Registers the new model as observable field 0, replacing any earlier registration, so
        // its later changes reach onFieldChange with localFieldId 0.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that variable 10 changed before the rebind is scheduled.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((ZenviRioViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(final ZenviRioViewModel ViewModel, final int fieldId) {
        // Field id 0 is the whole-object change; any other field id returns false without marking
        // anything dirty.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while views are updated sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelErrorSubTitle = null;
        boolean viewModelIsErrorShown = false;
        String viewModelErrorTitle = null;
        int rootLayoutVisibility = 0;
        ZenviRioViewModel viewModel = this.mViewModel;
        // 0x3 covers a view model change (0x1) and a full invalidation (0x2); with neither set the
        // views keep their current values.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // With no view model, viewModelIsErrorShown stays false, so the panel ends up GONE.
            if (viewModel != null) {
                viewModelIsErrorShown = viewModel.isNoNetwork();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsErrorShown) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE: isNoNetwork() true gives 0 and the panel
            // shows, false gives 8 and it collapses.
            if (viewModelIsErrorShown) {
                rootLayoutVisibility = 0;
            }
            else {
                rootLayoutVisibility = 8;
            }
            // The texts do not depend on the view model; they are reloaded from resources on every
            // pass that passes the 0x3 test.
            viewModelErrorTitle = this.errorTitle.getResources().getString(
                R.string.rank_benefit_error_title);
            viewModelErrorSubTitle = this.errorSubTitle.getResources().getString(
                R.string.rank_benefit_error_sub_title);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
            TextViewBindingAdapter.setText(this.errorTitle, viewModelErrorTitle);
            TextViewBindingAdapter.setText(this.errorSubTitle, viewModelErrorSubTitle);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        AlnoNorErrorBinding.sViewsWithIds.put(R.id.rank_benefit_error_img_0, 3);
        AlnoNorErrorBinding.sViewsWithIds.put(R.id.rank_benefit_error_img_1, 4);
        AlnoNorErrorBinding.sViewsWithIds.put(R.id.rank_benefit_error_img_2, 5);
    }
}
