/*
 * Declares the binding type for the back header layout: a close ImageButton, a title TextView and
 * a bindable BackHeaderViewModel. inflate and bind pass this layout's resource id to
 * ViewDataBinding, which returns the concrete BindingImpl subclass. That subclass implements
 * setViewModel and keeps the title text tied to the view model. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.BackHeaderViewModel;

public abstract class RakutenrewardUiBackheaderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton rakutenrewardMoreClose;

  @NonNull
  public final TextView rakutenrewardportalHeaderTitle;

  /**
   * Written by setViewModel in the subclass and read back by getViewModel and executeBindings. It
   * starts as null.
   */
  @Bindable
  public BackHeaderViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the subclass passes 1.
   */
  public RakutenrewardUiBackheaderFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton rakutenrewardMoreClose,
      TextView rakutenrewardportalHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardMoreClose = rakutenrewardMoreClose;
    this.rakutenrewardportalHeaderTitle = rakutenrewardportalHeaderTitle;
  }

  /**
   * Implementations must store the model and request a rebind so the title follows it.
   */
  public abstract void setViewModel(@Nullable BackHeaderViewModel viewModel);

  @Nullable
  public BackHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RakutenrewardUiBackheaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RakutenrewardUiBackheaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, it must be non-null
    // because it receives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiBackheaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout by resource id and returns the binding built for it.
    return ViewDataBinding.<RakutenrewardUiBackheaderFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_backheader_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiBackheaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiBackheaderFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_backheader_fragment, null, false, component);
  }

  public static RakutenrewardUiBackheaderFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RakutenrewardUiBackheaderFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RakutenrewardUiBackheaderFragmentBinding)bind(component, view, R.layout.rakutenreward_ui_backheader_fragment);
  }
}
