/*
 * Gives typed access to an inflated empty-list layout: one child found by id is wrapped in a
 * ViewBinding whose getRoot returns it. Each factory method ends in the constructor.
 * setMissionViewModel only keeps the model for the getter and marks the binding dirty, and
 * executeBindings sets no view content.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionViewModel;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_mission_info_fragment: the empty mission list message. */
public class RakutenrewardUiMissionInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewBinding rakutenrewardMissionInfo;

  @Nullable
  private MissionViewModel mMissionViewModel;

  protected RakutenrewardUiMissionInfoFragmentBinding(@NonNull View root) {
    // Zero observable fields and no binding component go to the base class. setRootTag tags the
    // root so the binding can be found from the view later.
    super(null, root, 0);
    final View rakutenrewardMissionInfoView = root.findViewById(R.id.rakutenreward_mission_info);
    this.rakutenrewardMissionInfo = () -> rakutenrewardMissionInfoView;
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiMissionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are dropped, since LayoutInflater ignores
    // them without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiMissionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_mission_info_fragment, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiMissionInfoFragmentBinding(root);
  }

  @NonNull
  public static RakutenrewardUiMissionInfoFragmentBinding bind(@NonNull View view) {
    return new RakutenrewardUiMissionInfoFragmentBinding(view);
  }

  @Nullable
  public MissionViewModel getMissionViewModel() {
    return mMissionViewModel;
  }

  public void setMissionViewModel(@Nullable MissionViewModel value) {
    mMissionViewModel = value;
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
    // Returns false for every id, so the view model can be set only through setMissionViewModel.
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
