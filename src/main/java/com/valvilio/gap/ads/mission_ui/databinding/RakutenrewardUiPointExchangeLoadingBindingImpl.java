/*
 * A binding with no variables or observables. Every override is empty or returns false, so it
 * never reports pending work and a rebind changes nothing.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The exchange screen's loading overlay: no variables, nothing to bind. */
public class RakutenrewardUiPointExchangeLoadingBindingImpl extends RakutenrewardUiPointExchangeLoadingBinding {

    public RakutenrewardUiPointExchangeLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's own tag is cleared, then the root is tagged with this binding so the
        // binding can be found from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
