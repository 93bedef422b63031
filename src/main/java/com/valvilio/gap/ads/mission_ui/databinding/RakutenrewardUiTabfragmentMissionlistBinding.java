package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionListViewModel;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_tabfragment_missionlist: the mission list tab. */
public class RakutenrewardUiTabfragmentMissionlistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rakutenrewardMissionList;

  @Nullable
  private MissionListViewModel mViewModel;

  protected RakutenrewardUiTabfragmentMissionlistBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardMissionList = root.findViewById(R.id.rakutenreward_mission_list);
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
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
