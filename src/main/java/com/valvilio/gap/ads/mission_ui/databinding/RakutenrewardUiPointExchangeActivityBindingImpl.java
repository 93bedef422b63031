/*
 * Binds the amount-entry screen to a PointExchangeViewModel. The model's point, action point and
 * error flag are registered as local fields 0 to 2, and each change sets that field's bit in
 * mDirtyFlags; bit 3 (0x8) marks a whole-model change. executeBindings clears the bits and
 * rewrites every bound view from the current model.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableLong;

import com.valvilio.gap.ads.mission_ui.BR;
import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeViewModel;

import jp.co.valvilio.cytevan.android.R;

/**
 * The amount-entry screen: the entered amount, the exchangeable points and the error line follow the
 * view model's observable fields.
 */
public class RakutenrewardUiPointExchangeActivityBindingImpl extends RakutenrewardUiPointExchangeActivityBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.rakutenreward_btn_clear, R.id.rakutenreward_btn_plus_hundred, R.id.rakutenreward_btn_plus_ten,
                R.id.rakutenreward_btn_plus_thousand, R.id.rakutenreward_btn_submit, R.id.rakutenreward_current_point_label,
                R.id.rakutenreward_error_message, R.id.rakutenreward_input_label, R.id.rakutenreward_point_exchange_loading,
                R.id.rakutenreward_point_exchange_points, R.id.rakutenreward_toolbar};
        // Gives the eleven ids slots 1 to 11 in listed order, e.g. the clear button gets 1 and the
        // toolbar gets 11, matching the casts in the constructor.
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    public RakutenrewardUiPointExchangeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private RakutenrewardUiPointExchangeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three observable local fields. Slot 9 is wrapped as the loading overlay's
        // binding, and slot 11 is bound as the included toolbar.
        super(bindingComponent, root, 3,
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4],
                (androidx.appcompat.widget.AppCompatButton) bindings[5], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8],
                new RakutenrewardUiPointExchangeLoadingBindingImpl(bindingComponent, (View) bindings[9]),
                (android.widget.TextView) bindings[10],
                RakutenrewardUiToolbarBinding.bind((View) bindings[11]));
        // Clears the layout's tag before tagging the root with this binding. invalidateAll then
        // sets bit 3 so the first frame binds the model.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((PointExchangeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PointExchangeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Sets the bit of the field that changed, e.g. the action point in field 1 sets 0x2.
            // Returning true makes the base class schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before reading, so a change that arrives during binding marks
            // the binding dirty again.
            mDirtyFlags = 0;
        }
        PointExchangeViewModel viewModel = mViewModel;
        ObservableLong point = viewModel == null ? null : viewModel.getPoint();
        ObservableLong actionPoint = viewModel == null ? null : viewModel.getActionpoint();
        ObservableBoolean error = viewModel == null ? null : viewModel.getActionPointError();
        // Registering the current observables moves the listeners onto the new model's fields. A
        // null model passes null, which drops the old listener for that slot.
        updateRegistration(0, point);
        updateRegistration(1, actionPoint);
        updateRegistration(2, error);
        // A null model shows empty texts and hides the error line. A point of 1500 is shown as
        // "1500".
        rakutenrewardPointExchangePoints.setText(point == null ? "" : String.valueOf(point.get()));
        rakutenrewardCurrentPointLabel.setText(actionPoint == null ? "" : String.valueOf(actionPoint.get()));
        rakutenrewardErrorMessage.setVisibility(error != null && error.get() ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the flags with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
