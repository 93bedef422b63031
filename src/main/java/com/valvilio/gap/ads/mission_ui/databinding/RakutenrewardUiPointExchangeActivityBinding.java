/*
 * Holds typed references to the views of the point exchange activity layout and a bindable view
 * model slot, so callers reach those views without lookups by id. Every static inflate and bind
 * entry point ends in a library call keyed by the layout resource
 * rakutenreward_ui_point_exchange_activity. The shorter overloads only fill in the library's
 * default binding component. A concrete subclass implements setViewModel and receives every view
 * reference through the constructor.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeViewModel;

import jp.co.valvilio.cytevan.android.R;

public abstract class RakutenrewardUiPointExchangeActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView rakutenrewardBtnClear;

  @NonNull
  public final TextView rakutenrewardBtnPlusHundred;

  @NonNull
  public final TextView rakutenrewardBtnPlusTen;

  @NonNull
  public final TextView rakutenrewardBtnPlusThousand;

  @NonNull
  public final AppCompatButton rakutenrewardBtnSubmit;

  @NonNull
  public final TextView rakutenrewardCurrentPointLabel;

  @NonNull
  public final TextView rakutenrewardErrorMessage;

  @NonNull
  public final TextView rakutenrewardInputLabel;

  /**
   * The included loading layout is held as a nested binding rather than a plain view, so its own
   * views and root are reached through this object.
   */
  @NonNull
  public final RakutenrewardUiPointExchangeLoadingBinding rakutenrewardPointExchangeLoading;

  @NonNull
  public final TextView rakutenrewardPointExchangePoints;

  /**
   * The included toolbar layout is also held as a nested binding.
   */
  @NonNull
  public final RakutenrewardUiToolbarBinding rakutenrewardToolbar;

  /**
   * getViewModel reads this field, and it is null until a model is assigned.
   */
  @Bindable
  public PointExchangeViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in its final field. _localFieldCount goes to the base
   * class, which sizes its tracking of observed fields from it.
   */
  public RakutenrewardUiPointExchangeActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rakutenrewardBtnClear, TextView rakutenrewardBtnPlusHundred,
      TextView rakutenrewardBtnPlusTen, TextView rakutenrewardBtnPlusThousand,
      AppCompatButton rakutenrewardBtnSubmit, TextView rakutenrewardCurrentPointLabel,
      TextView rakutenrewardErrorMessage, TextView rakutenrewardInputLabel,
      RakutenrewardUiPointExchangeLoadingBinding rakutenrewardPointExchangeLoading,
      TextView rakutenrewardPointExchangePoints, RakutenrewardUiToolbarBinding rakutenrewardToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardBtnClear = rakutenrewardBtnClear;
    this.rakutenrewardBtnPlusHundred = rakutenrewardBtnPlusHundred;
    this.rakutenrewardBtnPlusTen = rakutenrewardBtnPlusTen;
    this.rakutenrewardBtnPlusThousand = rakutenrewardBtnPlusThousand;
    this.rakutenrewardBtnSubmit = rakutenrewardBtnSubmit;
    this.rakutenrewardCurrentPointLabel = rakutenrewardCurrentPointLabel;
    this.rakutenrewardErrorMessage = rakutenrewardErrorMessage;
    this.rakutenrewardInputLabel = rakutenrewardInputLabel;
    this.rakutenrewardPointExchangeLoading = rakutenrewardPointExchangeLoading;
    this.rakutenrewardPointExchangePoints = rakutenrewardPointExchangePoints;
    this.rakutenrewardToolbar = rakutenrewardToolbar;
  }

  /**
   * The subclass implements this, and a null model is accepted per the annotation.
   */
  public abstract void setViewModel(@Nullable PointExchangeViewModel viewModel);

  @Nullable
  public PointExchangeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RakutenrewardUiPointExchangeActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component is registered with DataBindingUtil, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RakutenrewardUiPointExchangeActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is attached to nothing and no parent layout
    // params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here or in the next method, and the layout id decides which
    // binding class the library builds.
    return ViewDataBinding.<RakutenrewardUiPointExchangeActivityBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_point_exchange_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiPointExchangeActivityBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_point_exchange_activity, null, false, component);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiPointExchangeActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only works for a view inflated from this layout, because the lookup is keyed by that layout
    // id and the result is cast to this type.
    return (RakutenrewardUiPointExchangeActivityBinding)bind(component, view, R.layout.rakutenreward_ui_point_exchange_activity);
  }
}
