/*
 * Wraps the unclaimed list's info and error messages, each exposed as a ViewBinding whose getRoot
 * returns the view found under its id. The binding has no variables and registers no observables,
 * so the caller chooses which message is visible, for instance through getRoot().setVisibility on
 * either field. The dirty flag follows the same invalidateAll and executeBindings cycle as the
 * other bindings here.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_unclaim_info: the empty-list and error messages of the unclaimed list. */
public class RakutenrewardUiUnclaimInfoBinding extends ViewDataBinding {
  @NonNull
  public final ViewBinding rakutenrewardInfoMessage;

  @NonNull
  public final ViewBinding rakutenrewardErrorMessage;

  protected RakutenrewardUiUnclaimInfoBinding(@NonNull View root) {
    super(null, root, 0);
    // Each view is read into a final local before its lambda, so the lambda captures that view
    // instead of looking it up again on each getRoot call.
    final View rakutenrewardInfoMessageView = root.findViewById(R.id.rakutenreward_info_message);
    this.rakutenrewardInfoMessage = () -> rakutenrewardInfoMessageView;
    final View rakutenrewardErrorMessageView = root.findViewById(R.id.rakutenreward_error_message);
    this.rakutenrewardErrorMessage = () -> rakutenrewardErrorMessageView;
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_info, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Every inflate path reaches this constructor, as does bind, so the two message fields are set
    // the same way whichever entry point is used.
    return new RakutenrewardUiUnclaimInfoBinding(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimInfoBinding bind(@NonNull View view) {
    return new RakutenrewardUiUnclaimInfoBinding(view);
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
