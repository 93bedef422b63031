/*
 * Gives typed access to the empty point history layout through a ViewBinding wrapping one child
 * found by id. setParentViewModel keeps the model for the getter and schedules a rebind.
 * executeBindings writes nothing and only clears the dirty flag, so the model has no effect on the
 * views here.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import com.valvilio.gap.ads.mission_ui.viewmodel.PointViewModel;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_pointhistory_info_fragment: the empty point history message. */
public class RakutenrewardUiPointhistoryInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewBinding rakutenrewardPointhistoryInfoMessage;

  @Nullable
  private PointViewModel mParentViewModel;

  protected RakutenrewardUiPointhistoryInfoFragmentBinding(@NonNull View root) {
    // Passes zero observable fields. setRootTag then tags the root so the binding can be found
    // from the view later.
    super(null, root, 0);
    final View rakutenrewardPointhistoryInfoMessageView = root.findViewById(R.id.rakutenreward_pointhistory_info_message);
    this.rakutenrewardPointhistoryInfoMessage = () -> rakutenrewardPointhistoryInfoMessageView;
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout attributes and the view comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_pointhistory_info_fragment, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiPointhistoryInfoFragmentBinding(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryInfoFragmentBinding bind(@NonNull View view) {
    return new RakutenrewardUiPointhistoryInfoFragmentBinding(view);
  }

  @Nullable
  public PointViewModel getParentViewModel() {
    return mParentViewModel;
  }

  public void setParentViewModel(@Nullable PointViewModel value) {
    // Invalidates even when the same model is set again.
    mParentViewModel = value;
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
    // True from construction until the first executeBindings, and again after each invalidation.
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Rejects every id, so the typed setter is the only way to set the model.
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
