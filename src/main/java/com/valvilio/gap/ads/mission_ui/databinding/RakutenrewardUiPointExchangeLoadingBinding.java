/*
 * Gives a typed handle on the point exchange loading layout, which exposes no named views, so the
 * object serves to inflate or bind that layout and reach its root through the base class. Each
 * inflate and bind overload ends in a library call keyed by
 * rakutenreward_ui_point_exchange_loading. The shorter overloads supply the default binding
 * component.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public abstract class RakutenrewardUiPointExchangeLoadingBinding extends ViewDataBinding {
  /**
   * No view references are stored here; only the component, root and local field count go to the
   * base class.
   */
  public RakutenrewardUiPointExchangeLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RakutenrewardUiPointExchangeLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiPointExchangeLoadingBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_point_exchange_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent to take layout params from.
    return ViewDataBinding.<RakutenrewardUiPointExchangeLoadingBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_point_exchange_loading, null, false, component);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from the loading layout for the cast to hold.
    return (RakutenrewardUiPointExchangeLoadingBinding)bind(component, view, R.layout.rakutenreward_ui_point_exchange_loading);
  }
}
