/*
 * Base type for the error panel binding: it holds the title and subtitle text views and the
 * ZenviRioViewModel field, and leaves bindViewModel to the concrete binding. The three alnoNor
 * views reach the constructor but are not stored.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.alnonor.viewmodel.ZenviRioViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class ErrorBenefitBinding extends ViewDataBinding {
    public final FontableTextView errorSubTitle;
    public final FontableTextView errorTitle;
    @Bindable
    public ZenviRioViewModel mViewModel;

    public ErrorBenefitBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final View alnoNor, final View alnoNor2,
        final View alnoNor3, final FontableTextView errorTitle,
        final FontableTextView errorSubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorTitle = errorTitle;
        this.errorSubTitle = errorSubTitle;
    }

    public abstract void bindViewModel(final ZenviRioViewModel model);
}
