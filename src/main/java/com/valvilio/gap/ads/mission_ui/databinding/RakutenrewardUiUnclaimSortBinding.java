/*
 * Wraps the inflated sort-row layout and exposes its one text view, looked up once by id when the
 * binding is built. Both inflate and bind end in the constructor. The binding has no variables, so
 * a rebind only clears the dirty flag.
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

/** Binding of rakutenreward_ui_unclaim_sort: the sort-order row of the unclaimed list. */
public class RakutenrewardUiUnclaimSortBinding extends ViewDataBinding {
  @NonNull
  public final TextView rakutenrewardUnclaimSort;

  protected RakutenrewardUiUnclaimSortBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardUnclaimSort = root.findViewById(R.id.rakutenreward_unclaim_sort);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view joins it only when
    // attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_sort, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiUnclaimSortBinding(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimSortBinding bind(@NonNull View view) {
    return new RakutenrewardUiUnclaimSortBinding(view);
  }

  /** Set by every change, cleared once executeBindings has run. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    // requestRebind schedules executeBindings instead of running it now, so mDirty stays true
    // until that pass runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction until the first executeBindings, and true again after any
    // invalidateAll.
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
