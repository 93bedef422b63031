/*
 * Declares the binding type for the action point error layout: a danger logo image, a message
 * text, the LinearLayout that holds them, and a bindable PointExchangeViewModel. Callers get
 * instances through inflate or bind. These pass this layout's resource id to ViewDataBinding, and
 * the data binding library returns the concrete subclass that implements setViewModel. Each
 * overload without a component argument fills in DataBindingUtil's default component and forwards
 * to the deprecated overload that takes one.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeViewModel;

public abstract class RakutenrewardUiActionpointErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardErrormessageDangerlogo;

  @NonNull
  public final TextView rakutenrewardErrormessageMessage;

  @NonNull
  public final LinearLayout rakutenrewardErrormessageRoot;

  /**
   * Set through the subclass's setViewModel and returned by getViewModel. It is null until a view
   * model is supplied, since the constructor leaves it unset.
   */
  @Bindable
  public PointExchangeViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve for this layout's
   * expressions.
   */
  public RakutenrewardUiActionpointErrorFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rakutenrewardErrormessageDangerlogo,
      TextView rakutenrewardErrormessageMessage, LinearLayout rakutenrewardErrormessageRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardErrormessageDangerlogo = rakutenrewardErrormessageDangerlogo;
    this.rakutenrewardErrormessageMessage = rakutenrewardErrormessageMessage;
    this.rakutenrewardErrormessageRoot = rakutenrewardErrormessageRoot;
  }

  /**
   * Implemented by the concrete subclass, which stores the model and arranges for the views to be
   * refreshed.
   */
  public abstract void setViewModel(@Nullable PointExchangeViewModel viewModel);

  @Nullable
  public PointExchangeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RakutenrewardUiActionpointErrorFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RakutenrewardUiActionpointErrorFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true the inflated view is added to root. If it is false, root only
    // supplies layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiActionpointErrorFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding the library
    // builds for it, cast to this type.
    return ViewDataBinding.<RakutenrewardUiActionpointErrorFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_actionpoint_error_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiActionpointErrorFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiActionpointErrorFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_actionpoint_error_fragment, null, false, component);
  }

  public static RakutenrewardUiActionpointErrorFragmentBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RakutenrewardUiActionpointErrorFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (RakutenrewardUiActionpointErrorFragmentBinding)bind(component, view, R.layout.rakutenreward_ui_actionpoint_error_fragment);
  }
}
