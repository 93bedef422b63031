/*
 * Drives the mission list tab's three views from a view model: the list, an error message and an
 * info message. setViewModel, or setVariable with the viewModel id, stores the model and schedules
 * a rebind. executeBindings then reads the model's loading and empty observables, registers them
 * as local fields 0 and 1, and sets the three visibilities. When either observable later changes,
 * onFieldChange marks the binding dirty and returns true, so the runtime schedules another pass.
 * Each message view is wrapped as a ViewBinding whose getRoot returns the view found in the
 * constructor.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionListViewModel;
import jp.co.valvilio.cytevan.android.R;

/**
 * Binding of rakutenreward_ui_tabfragment_missionlist: the mission list tab. The error message shows
 * once a load failed (loading false), the info message for an empty list, the list otherwise.
 */
public class RakutenrewardUiTabfragmentMissionlistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rakutenrewardMissionList;

  @NonNull
  public final ViewBinding rakutenrewardErrorMessage;

  @NonNull
  public final ViewBinding rakutenrewardInfoMessage;

  @Nullable
  private MissionListViewModel mViewModel;

  protected RakutenrewardUiTabfragmentMissionlistBinding(@NonNull View root) {
    // The 2 reserves slots for the two observables registered in executeBindings; their ids 0 and
    // 1 must stay below this count.
    super(null, root, 2);
    this.rakutenrewardMissionList = root.findViewById(R.id.rakutenreward_mission_list);
    final View rakutenrewardErrorMessageView = root.findViewById(R.id.rakutenreward_error_message);
    this.rakutenrewardErrorMessage = () -> rakutenrewardErrorMessageView;
    final View rakutenrewardInfoMessageView = root.findViewById(R.id.rakutenreward_info_message);
    this.rakutenrewardInfoMessage = () -> rakutenrewardInfoMessageView;
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMissionlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMissionlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_missionlist, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiTabfragmentMissionlistBinding(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMissionlistBinding bind(@NonNull View view) {
    return new RakutenrewardUiTabfragmentMissionlistBinding(view);
  }

  @Nullable
  public MissionListViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable MissionListViewModel value) {
    mViewModel = value;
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
    if (variableId == com.valvilio.gap.ads.mission_ui.BR.viewModel) {
      setViewModel((MissionListViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    ObservableBoolean loading = mViewModel == null ? null : mViewModel.loading;
    ObservableBoolean empty = mViewModel == null ? null : mViewModel.empty;
    // Registering on every pass moves the listener to the new model's observables after a view
    // model change; a null observable drops the old registration.
    updateRegistration(0, loading);
    updateRegistration(1, empty);
    // With no view model, both flags are false, so both messages are hidden and the list is shown.
    boolean failed = loading != null && !loading.get();
    boolean isEmpty = empty != null && empty.get();
    rakutenrewardErrorMessage.getRoot().setVisibility(failed ? View.VISIBLE : View.GONE);
    rakutenrewardInfoMessage.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    // Example: loading false and empty true give error VISIBLE, info VISIBLE and list GONE;
    // loading true and empty false show only the list.
    rakutenrewardMissionList.setVisibility(failed || isEmpty ? View.GONE : View.VISIBLE);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change to either registered observable lands here; returning true asks the runtime to
    // schedule a rebind.
    mDirty = true;
    return true;
  }
}
