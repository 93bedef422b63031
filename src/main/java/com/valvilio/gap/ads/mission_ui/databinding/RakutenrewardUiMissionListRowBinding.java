/*
 * Holds typed references to the thirteen views of one mission row, each found by id once in the
 * constructor so callers can fill the row without repeated lookups. The binding declares no
 * variables: setVariable rejects every id and executeBindings writes nothing. All text, images and
 * progress are therefore set by the code holding the binding. Both inflate methods and bind build
 * through the constructor, and the dirty flag only tracks whether a scheduled rebind has run.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_mission_list_row: one mission row. */
public class RakutenrewardUiMissionListRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardMissionIcon;

  @NonNull
  public final TextView rakutenrewardMissionCaption;

  @NonNull
  public final TextView rakutenrewardMissionDescription;

  @NonNull
  public final TextView rakutenrewardPoint;

  @NonNull
  public final TextView rakutenrewardPointLabel;

  @NonNull
  public final ProgressBar rakutenrewardMissionProgress;

  @NonNull
  public final ImageView rakutenrewardMissionProgressComplete;

  @NonNull
  public final TextView rakutenrewardMissionProgressTimes;

  @NonNull
  public final TextView rakutenrewardMissionIsCompleted;

  @NonNull
  public final TextView rakutenrewardMissionIsTry;

  @NonNull
  public final TextView condition;

  @NonNull
  public final TextView till;

  @NonNull
  public final TextView addtional;

  protected RakutenrewardUiMissionListRowBinding(@NonNull View root) {
    // No binding component and zero observable fields. Each lookup below needs its id in the
    // layout, as findViewById otherwise yields null.
    super(null, root, 0);
    this.rakutenrewardMissionIcon = root.findViewById(R.id.rakutenreward_mission_icon);
    this.rakutenrewardMissionCaption = root.findViewById(R.id.rakutenreward_mission_caption);
    this.rakutenrewardMissionDescription = root.findViewById(R.id.rakutenreward_mission_description);
    this.rakutenrewardPoint = root.findViewById(R.id.rakutenreward_point);
    this.rakutenrewardPointLabel = root.findViewById(R.id.rakutenreward_point_label);
    this.rakutenrewardMissionProgress = root.findViewById(R.id.rakutenreward_mission_progress);
    this.rakutenrewardMissionProgressComplete = root.findViewById(R.id.rakutenreward_mission_progress_complete);
    this.rakutenrewardMissionProgressTimes = root.findViewById(R.id.rakutenreward_mission_progress_times);
    this.rakutenrewardMissionIsCompleted = root.findViewById(R.id.rakutenreward_mission_is_completed);
    this.rakutenrewardMissionIsTry = root.findViewById(R.id.rakutenreward_mission_is_try);
    this.condition = root.findViewById(R.id.condition);
    this.till = root.findViewById(R.id.till);
    this.addtional = root.findViewById(R.id.addtional);
    // Tags the root with this binding so it can later be retrieved from the view rather than
    // rebuilt.
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiMissionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiMissionListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets its layout params apply. The root is added only
    // when attachToParent is true and parent is non-null, so a true flag with no parent just
    // returns a detached row.
    View root = inflater.inflate(R.layout.rakutenreward_ui_mission_list_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiMissionListRowBinding(root);
  }

  @NonNull
  public static RakutenrewardUiMissionListRowBinding bind(@NonNull View view) {
    return new RakutenrewardUiMissionListRowBinding(view);
  }

  /** Set by every change, cleared once executeBindings has run. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    // Every invalidation schedules a rebind, but executeBindings only clears the flag, so
    // rebinding never changes what the views show.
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
