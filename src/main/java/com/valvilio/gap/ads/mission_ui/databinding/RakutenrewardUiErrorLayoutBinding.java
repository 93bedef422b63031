/*
 * Binds the error layout to a typed icon field and a nullable error-text variable. The inflate
 * overloads all call the library with the error layout resource. Overloads without a component
 * argument first fill in the default component. Reading the text goes through the getter here,
 * while the concrete subclass provides the setter that pushes the text into the view.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public abstract class RakutenrewardUiErrorLayoutBinding extends ViewDataBinding {
  // variables
  @Bindable
  public String mErrorText;
  // fields
  @NonNull
  public final ImageView rakutenrewardErrorIcon;

  /**
   * Passes component, root and observed-field count to the base class and keeps the located icon
   * view.
   */
  public RakutenrewardUiErrorLayoutBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView rakutenrewardErrorIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardErrorIcon =rakutenrewardErrorIcon;
  }
  /**
   * Returns the last text given to the setter, or null before any.
   */
  @Nullable
  public String getErrorText() {
    return mErrorText;
  }
  /**
   * Implemented by the concrete binding, which stores the text and schedules a rebind.
   */
  public abstract void setErrorText(@Nullable String holder);

  /**
   * Inflates with no parent and the default component, so the root is detached.
   */
  public static RakutenrewardUiErrorLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The root either receives the inflated view or only lends its layout parameters, depending on
   * attachToRoot.
   */
  public static RakutenrewardUiErrorLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RakutenrewardUiErrorLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // All inflate paths end here, with the error layout resource as the key.
    return ViewDataBinding.<RakutenrewardUiErrorLayoutBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_error_layout, root, attachToRoot, component);
  }
  @Deprecated
  public static RakutenrewardUiErrorLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Passes a null parent with attach set to false.
    return ViewDataBinding.<RakutenrewardUiErrorLayoutBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_error_layout, null, false, component);
  }
  /**
   * Wraps an existing root view of the error layout using the default component.
   */
  public static RakutenrewardUiErrorLayoutBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RakutenrewardUiErrorLayoutBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Narrows the general binding the library returns to this layout's type.
    return (RakutenrewardUiErrorLayoutBinding)bind(component, view, R.layout.rakutenreward_ui_error_layout);
  }
}
