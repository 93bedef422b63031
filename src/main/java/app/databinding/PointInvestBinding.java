/*
 * Binds a layout whose RelativeLayout in slot 2 hosts four included layouts (introduction,
 * loading, success and failure) next to a title, a close image and a scroll view. The constructor
 * adopts each included binding through setContainedBinding. invalidateAll, setLifecycleOwner,
 * hasPendingBindings and executeBindings all forward to those four children, so the parent and its
 * includes update together. There are five observable slots: slots 0 to 2 and 4 watch the included
 * bindings, and slot 3 watches the TorviDexViewModel set through setDetail. Each onChange handler
 * sets its own bit from 1 to 16, and bit 32 is set only by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.ViewBindingAdapters;
import torvidex.viewmodel.TorviDexViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class PointInvestBinding extends GarveViaDetailBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * The four named layouts are included inside slot 2 and land in slots 3 to 6, each with a
     * binding created from the listed layout resource.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    // Bit set of the bindings that still have to be executed.
    public long dirtyFlags;

    static {
        // 9 is the total slot count, the same size passed to mapBindings below.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts = layouts;
        layouts.setIncludes(2, new String[]{"point_invest_introduction", "point_invest_loading", "point_invest_success", "point_invest_failure"}, new int[]{3, 4, 5, 6}, new int[]{R.layout.point_invest_introduction, R.layout.point_invest_loading, R.layout.point_invest_success, R.layout.point_invest_failure});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the close image (slot 7) and the scroll view (slot 8) are located by ID.
        sparseIntArray.put(R.id.term_half_modal_close, 7);
        sparseIntArray.put(R.id.term_limit_scrollView, 8);
    }

    public PointInvestBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, includedLayouts, viewsWithIds));
    }

    private PointInvestBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots 3 to 6 hold the included layouts' bindings rather than views, which is why they
        // are cast to binding types; 5 is the number of observable slots.
        super(component, view, 5, (FontableTextView) bindings[1], (ConstraintTextBinding) bindings[6], (SummaryBinding) bindings[3], (ProgressLayoutBinding) bindings[4], (DepositCompletedBindingBase) bindings[5], (LinearLayout) bindings[0], (ImageView) bindings[7], (NestedScrollView) bindings[8]);
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        ((RelativeLayout) bindings[2]).setTag(null);
        // Adopting the children routes their rebind requests through this binding.
        setContainedBinding(this.headerView);
        setContainedBinding(this.contentView);
        setContainedBinding(this.footerView);
        setContainedBinding(this.actionView);
        this.buttonRow.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // app.databinding.GarveViaDetailBinding
    public void setDetail(TorviDexViewModel torviDexViewModel) {
        // The view model uses slot 3 and dirty bit 8, matching onChangeDetail.
        updateRegistration(3, torviDexViewModel);
        this.mDetail = torviDexViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TorviDexViewModel torviDexViewModel = this.mDetail;
        // 40 is 8 or 32, so either a new view model or a full invalidation passes the model down.
        // Example: setDetail alone gives j = 8, so the model is passed but the title is left
        // untouched.
        long j2 = j & 40;
        // The title comes from a fixed string resource, so it is set only on a full invalidation.
        if ((j & 32) != 0) {
            TextView textView = this.titleView;
            ViewBindingAdapters.setHtmlText(textView, textView.getResources().getString(R.string.point_interest_settings_half_modal));
        }
        if (j2 != 0) {
            this.contentView.setViewModel(torviDexViewModel);
        }
        // Children are executed on every pass, even when this binding's own bits are clear, so
        // their pending changes are applied together with the parent's.
        ViewDataBinding.executeBindingsOn(this.contentView);
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.actionView);
        ViewDataBinding.executeBindingsOn(this.headerView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the parent's bits need the lock; each child then reports its own pending state.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (!this.contentView.hasPendingBindings() && !this.footerView.hasPendingBindings() && !this.actionView.hasPendingBindings() && !this.headerView.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 replaces any pending bits; each child invalidates itself on the lines
            // below.
            this.dirtyFlags = 32;
        }
        this.contentView.invalidateAll();
        this.footerView.invalidateAll();
        this.actionView.invalidateAll();
        this.headerView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot to handler: 0 success, 1 failure, 2 introduction, 3 view model, 4 loading; each
        // handler sets bit 1 shifted left by its slot number.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return false;
                        }
                        return onChangeLoading((ProgressLayoutBinding) obj, i2);
                    }
                    return onChangeDetail((TorviDexViewModel) obj, i2);
                }
                return onChangeIntroduction((SummaryBinding) obj, i2);
            }
            return onChangeFailure((ConstraintTextBinding) obj, i2);
        }
        return onChangeSuccess((DepositCompletedBindingBase) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings are separate bindings, so each one needs the owner passed on
        // explicitly.
        this.contentView.setLifecycleOwner(lifecycleOwner);
        this.footerView.setLifecycleOwner(lifecycleOwner);
        this.actionView.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (10 != i) {
            return false;
        }
        setDetail((TorviDexViewModel) obj);
        return true;
    }

    /**
     * Bits 1, 2, 4 and 16 are not tested by executeBindings; they keep hasPendingBindings true
     * until the next pass clears them.
     */
    public boolean onChangeSuccess(DepositCompletedBindingBase successBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public boolean onChangeFailure(ConstraintTextBinding failureBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public boolean onChangeIntroduction(SummaryBinding introductionBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public boolean onChangeDetail(TorviDexViewModel torviDexViewModel, int i) {
        // Field ID 0 means the whole view model changed, which sets bit 8 and so passes the model
        // down to the content binding on the next pass.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public boolean onChangeLoading(ProgressLayoutBinding loadingBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }
}
