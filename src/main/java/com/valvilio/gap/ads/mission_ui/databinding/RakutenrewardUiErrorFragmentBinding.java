/*
 * Declares the binding type for the error message layout: a danger logo image, a message text, the
 * LinearLayout that holds them, and a bindable MessageViewModel. Callers obtain instances through
 * inflate or bind. These hand this layout's resource id to ViewDataBinding, whose library supplies
 * the concrete subclass that implements setViewModel. The overloads without a component argument
 * use DataBindingUtil's default component and forward to the deprecated ones that take it
 * explicitly.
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
import com.valvilio.gap.ads.mission_ui.viewmodel.MessageViewModel;

public abstract class RakutenrewardUiErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardErrormessageDangerlogo;

  @NonNull
  public final TextView rakutenrewardErrormessageMessage;

  @NonNull
  public final LinearLayout rakutenrewardErrormessageRoot;

  /**
   * Stored by the subclass's setViewModel and returned as is by getViewModel. It stays null until
   * a model is set, since the constructor does not assign it.
   */
  @Bindable
  public MessageViewModel mViewModel;

  /**
   * _localFieldCount sets how many observable slots ViewDataBinding reserves for this layout's
   * expressions.
   */
  public RakutenrewardUiErrorFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rakutenrewardErrormessageDangerlogo,
      TextView rakutenrewardErrormessageMessage, LinearLayout rakutenrewardErrormessageRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardErrormessageDangerlogo = rakutenrewardErrormessageDangerlogo;
    this.rakutenrewardErrormessageMessage = rakutenrewardErrormessageMessage;
    this.rakutenrewardErrormessageRoot = rakutenrewardErrormessageRoot;
  }

  /**
   * The concrete subclass implements this to keep the model and refresh the bound views.
   */
  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RakutenrewardUiErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RakutenrewardUiErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root, so root must then be non-null. With false,
    // root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the error layout by resource id and returns its binding cast to this type.
    return ViewDataBinding.<RakutenrewardUiErrorFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_error_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RakutenrewardUiErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiErrorFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_error_fragment, null, false, component);
  }

  public static RakutenrewardUiErrorFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from the error layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RakutenrewardUiErrorFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the library pick the binding class to build for this view.
    return (RakutenrewardUiErrorFragmentBinding)bind(component, view, R.layout.rakutenreward_ui_error_fragment);
  }
}
