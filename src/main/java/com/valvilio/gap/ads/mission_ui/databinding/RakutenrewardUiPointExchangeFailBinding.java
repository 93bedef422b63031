/*
 * Gives typed access to the error title, error description and toolbar of the point exchange
 * failure layout. Its inflate and bind overloads route to library calls keyed by
 * rakutenreward_ui_point_exchange_fail. The shorter forms fill in the default binding component. A
 * subclass resolves the views and hands them to the constructor.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public abstract class RakutenrewardUiPointExchangeFailBinding extends ViewDataBinding {
  @NonNull
  public final TextView rakutenrewardPointexhangeErrorDesc;

  @NonNull
  public final TextView rakutenrewardPointexhangeErrorTitle;

  /**
   * The included toolbar layout is kept as a nested binding so its own views and variables stay
   * reachable.
   */
  @NonNull
  public final RakutenrewardUiToolbarBinding rakutenrewardToolbar;

  /**
   * Stores each reference unchanged, so the order of the view arguments must match how the
   * subclass pulls them from its mapped bindings array.
   */
  public RakutenrewardUiPointExchangeFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rakutenrewardPointexhangeErrorDesc,
      TextView rakutenrewardPointexhangeErrorTitle,
      RakutenrewardUiToolbarBinding rakutenrewardToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardPointexhangeErrorDesc = rakutenrewardPointexhangeErrorDesc;
    this.rakutenrewardPointexhangeErrorTitle = rakutenrewardPointexhangeErrorTitle;
    this.rakutenrewardToolbar = rakutenrewardToolbar;
  }

  @NonNull
  public static RakutenrewardUiPointExchangeFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RakutenrewardUiPointExchangeFailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeFailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiPointExchangeFailBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_point_exchange_fail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeFailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to add the returned root
    // itself.
    return ViewDataBinding.<RakutenrewardUiPointExchangeFailBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_point_exchange_fail, null, false, component);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only valid for a view inflated from the failure layout, since the result is cast to this
    // type.
    return (RakutenrewardUiPointExchangeFailBinding)bind(component, view, R.layout.rakutenreward_ui_point_exchange_fail);
  }
}
