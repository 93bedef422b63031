/*
 * Binds the info layout to a typed icon field and a nullable info-text variable. Every inflate
 * overload resolves to the info layout resource. Those without a component argument first
 * substitute the default component. This class exposes the text through a getter, and the concrete
 * subclass supplies the setter that updates the view.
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

public abstract class RakutenrewardUiInfoLayoutBinding extends ViewDataBinding {
  // variables
  @Bindable
  public String mInfoText;
  // fields
  @NonNull
  public final ImageView rakutenrewardInfoIcon;

  /**
   * Passes component, root and observed-field count to the base class and keeps the located icon.
   */
  public RakutenrewardUiInfoLayoutBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView rakutenrewardInfoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardInfoIcon =rakutenrewardInfoIcon;
  }
  /**
   * Returns the last text set, or null if the setter has not run.
   */
  @Nullable
  public String getInfoText() {
    return mInfoText;
  }
  /**
   * Left to the concrete binding, which records the text and requests a rebind.
   */
  public abstract void setInfoText(@Nullable String holder);

  /**
   * Inflates without a parent, using the default component.
   */
  public static RakutenrewardUiInfoLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * attachToRoot decides whether root gets the view or only supplies layout parameters.
   */
  public static RakutenrewardUiInfoLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RakutenrewardUiInfoLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // Every inflate path ends here, keyed by the info layout resource.
    return ViewDataBinding.<RakutenrewardUiInfoLayoutBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_info_layout, root, attachToRoot, component);
  }
  @Deprecated
  public static RakutenrewardUiInfoLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Uses a null parent and never attaches the view.
    return ViewDataBinding.<RakutenrewardUiInfoLayoutBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_info_layout, null, false, component);
  }
  /**
   * Wraps an existing root view of the info layout with the default component.
   */
  public static RakutenrewardUiInfoLayoutBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RakutenrewardUiInfoLayoutBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Narrows the library's general binding to this type.
    return (RakutenrewardUiInfoLayoutBinding)bind(component, view, R.layout.rakutenreward_ui_info_layout);
  }
}
