/*
 * Wraps the unclaimed list header, which needs no view lookups: the constructor only tags the
 * root. It offers the same inflate and bind entry points as the other bindings. Its rebind cycle
 * is just a dirty flag, raised by invalidateAll and lowered by executeBindings, so getRoot is the
 * only useful handle on the result.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_unclaim_header: the header row of the unclaimed list. */
public class RakutenrewardUiUnclaimHeaderBinding extends ViewDataBinding {
  protected RakutenrewardUiUnclaimHeaderBinding(@NonNull View root) {
    super(null, root, 0);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a guarded addView means that attachToParent with a null
    // parent returns a usable, unattached root.
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_header, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiUnclaimHeaderBinding(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimHeaderBinding bind(@NonNull View view) {
    return new RakutenrewardUiUnclaimHeaderBinding(view);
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
