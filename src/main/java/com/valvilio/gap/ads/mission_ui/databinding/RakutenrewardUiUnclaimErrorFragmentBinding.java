/*
 * Wraps the unclaimed list's error fragment: one error message view exposed as a ViewBinding, plus
 * a portal view model slot. setPortalViewModel stores the model and calls invalidateAll, which
 * sets the dirty flag and schedules executeBindings. That pass only clears the flag, so no view is
 * driven from the model here. setVariable accepts no id, so the model can be set only through its
 * typed setter.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_unclaim_error_fragment: the unclaimed list error message. */
public class RakutenrewardUiUnclaimErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewBinding rakutenrewardUnclaimErrorMessage;

  @Nullable
  private RewardSDKPortalViewModel mPortalViewModel;

  protected RakutenrewardUiUnclaimErrorFragmentBinding(@NonNull View root) {
    // No observable fields are declared, which matches onFieldChange never reporting a change.
    super(null, root, 0);
    final View rakutenrewardUnclaimErrorMessageView = root.findViewById(R.id.rakutenreward_unclaim_error_message);
    // The lambda returns the view captured at construction, so getRoot gives that same view for
    // the binding's lifetime.
    this.rakutenrewardUnclaimErrorMessage = () -> rakutenrewardUnclaimErrorMessageView;
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_error_fragment, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiUnclaimErrorFragmentBinding(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimErrorFragmentBinding bind(@NonNull View view) {
    return new RakutenrewardUiUnclaimErrorFragmentBinding(view);
  }

  @Nullable
  public RewardSDKPortalViewModel getPortalViewModel() {
    return mPortalViewModel;
  }

  public void setPortalViewModel(@Nullable RewardSDKPortalViewModel value) {
    mPortalViewModel = value;
    invalidateAll();
  }

  /** Set by every change, cleared once executeBindings has run. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
