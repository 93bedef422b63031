/*
 * Holds the three text views of one point-history row and lets the data-binding runtime treat it
 * as a binding with no variables. A caller gets an instance from either inflate overload or from
 * bind on an existing view, and all three end in the constructor, which looks the views up once
 * and tags the root. invalidateAll raises the dirty flag and schedules a rebind, and
 * executeBindings only lowers it, so the caller fills the text views through the public fields.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_pointhistory_row: one month of point history. */
public class RakutenrewardUiPointhistoryRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView rakutenrewardPointhistoryMonth;

  @NonNull
  public final TextView rakutenrewardPointhistoryPointtitle;

  @NonNull
  public final TextView rakutenrewardPointhistoryPoint;

  /**
   * Passing 0 as the last argument declares no observable fields, which is why onFieldChange never
   * has anything to handle.
   */
  protected RakutenrewardUiPointhistoryRowBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardPointhistoryMonth = root.findViewById(R.id.rakutenreward_pointhistory_month);
    this.rakutenrewardPointhistoryPointtitle = root.findViewById(R.id.rakutenreward_pointhistory_pointtitle);
    this.rakutenrewardPointhistoryPoint = root.findViewById(R.id.rakutenreward_pointhistory_point);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still gives the root layout params from parent,
    // and the guarded add below attaches it only when a parent exists; with a null parent the root
    // gets no layout params.
    View root = inflater.inflate(R.layout.rakutenreward_ui_pointhistory_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiPointhistoryRowBinding(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryRowBinding bind(@NonNull View view) {
    return new RakutenrewardUiPointhistoryRowBinding(view);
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
