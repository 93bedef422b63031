/*
 * Binds the current-points layout to typed fields: five child views and a nullable portal
 * view-model slot. Every inflate and bind factory ends in a single library call keyed by this
 * layout resource. Overloads without a component argument fill in the default binding component
 * and delegate to the fuller overload. The concrete subclass supplies the view-model setter, so
 * this class only stores and returns the model.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.gap.ads.mission_ui.viewmodel.RewardHomeViewModel;

import jp.co.valvilio.cytevan.android.R;

public abstract class RakutenrewardUiCurrentpointFragmentBinding extends ViewDataBinding {
  // variables
  @Bindable
  public RewardHomeViewModel mPortalViewModel;
  // fields
  @NonNull
  public final TextView currentMonthPointsLabel;
  @NonNull
  public final TextView rakutenrewardMonthlypoint;
  @NonNull
  public final LinearLayout rakutenrewardPointLayout;
  @NonNull
  public final TextView rakutenrewardTotalPoint;
  @NonNull
  public final TextView rakutenrewardUsername;

  /**
   * Hands the binding component, root and count of observed local fields to the base class, then
   * keeps the child views that were already located; each view field is final and set once here.
   */
  public RakutenrewardUiCurrentpointFragmentBinding(final Object _bindingComponent,
      final View _root, final int _localFieldCount, final TextView currentMonthPointsLabel,
      final TextView rakutenrewardMonthlypoint, final LinearLayout rakutenrewardPointLayout,
      final TextView rakutenrewardTotalPoint, final TextView rakutenrewardUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentMonthPointsLabel =currentMonthPointsLabel;
    this.rakutenrewardMonthlypoint =rakutenrewardMonthlypoint;
    this.rakutenrewardPointLayout =rakutenrewardPointLayout;
    this.rakutenrewardTotalPoint =rakutenrewardTotalPoint;
    this.rakutenrewardUsername =rakutenrewardUsername;
  }
  /**
   * Returns the model most recently stored by the setter, or null if none has been set yet.
   */
  @Nullable
  public RewardHomeViewModel getPortalViewModel() {
    return mPortalViewModel;
  }
  /**
   * Implemented by the concrete binding; this abstract class defines only the field and the
   * getter.
   */
  public abstract void setPortalViewModel(@Nullable RewardHomeViewModel holder);

  /**
   * Inflates with no parent and the default component, so the returned root is detached and gets
   * no layout parameters from a parent.
   */
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @NonNull final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot,
      @Nullable final Object component) {
    // Inflates the layout resource and wraps it; the type argument fixes the result type so
    // callers need no cast.
    return ViewDataBinding.<RakutenrewardUiCurrentpointFragmentBinding>inflateInternal(inflater,
        R.layout.rakutenreward_ui_currentpoint_fragment, root, attachToRoot, component);
  }
  @Deprecated
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    // Passes a null parent and false, so the inflated view is never attached anywhere.
    return ViewDataBinding.<RakutenrewardUiCurrentpointFragmentBinding>inflateInternal(inflater,
        R.layout.rakutenreward_ui_currentpoint_fragment, null, false, component);
  }
  /**
   * Wraps an already inflated root view of this layout, using the default component.
   */
  public static RakutenrewardUiCurrentpointFragmentBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RakutenrewardUiCurrentpointFragmentBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The library returns a general binding for the layout id, and the cast narrows it to this
    // type.
    return (RakutenrewardUiCurrentpointFragmentBinding)bind(component, view, R.layout.rakutenreward_ui_currentpoint_fragment);
  }
}
