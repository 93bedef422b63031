/*
 * Binding for the mission details dialog layout, holding its close button and three text views.
 * Both inflate overloads and bind end in the constructor, which finds each view by id a single
 * time and tags the root. The binding has no variables or expressions: setVariable refuses every
 * id, and executeBindings just clears the dirty flag.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_mission_details: the mission details dialog. */
public class RakutenrewardUiMissionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardDetailsClose;

  @NonNull
  public final TextView rakutenrewardDetailsTitle;

  @NonNull
  public final TextView rakutenrewardDetailsDesc;

  @NonNull
  public final TextView rakutenrewardDetailsConditions;

  protected RakutenrewardUiMissionDetailsBinding(@NonNull View root) {
    // No component and no observable fields, so this binding watches nothing and onFieldChange
    // always returns false.
    super(null, root, 0);
    // The root must come from this layout, since findViewById returns null for an id that is not
    // in it.
    this.rakutenrewardDetailsClose = root.findViewById(R.id.rakutenreward_details_close);
    this.rakutenrewardDetailsTitle = root.findViewById(R.id.rakutenreward_details_title);
    this.rakutenrewardDetailsDesc = root.findViewById(R.id.rakutenreward_details_desc);
    this.rakutenrewardDetailsConditions = root.findViewById(R.id.rakutenreward_details_conditions);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiMissionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiMissionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the root view is what gets returned; it is added to
    // the parent by hand only when attachToParent is true and the parent is not null.
    View root = inflater.inflate(R.layout.rakutenreward_ui_mission_details, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiMissionDetailsBinding(root);
  }

  @NonNull
  public static RakutenrewardUiMissionDetailsBinding bind(@NonNull View view) {
    return new RakutenrewardUiMissionDetailsBinding(view);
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
    // Returning false marks every variable id as unknown to this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing to bind, so only the flag is reset; hasPendingBindings stays false until
    // invalidateAll sets it again.
    mDirty = false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
