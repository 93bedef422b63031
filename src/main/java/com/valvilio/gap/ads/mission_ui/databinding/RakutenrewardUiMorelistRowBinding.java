/*
 * Holds the title text and button image of one row in the others list, both found by id when the
 * binding is built. There are no variables, so executeBindings only clears the dirty flag and the
 * holder sets the title and button itself.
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

/** Binding of rakutenreward_ui_morelist_row: one row of the others list. */
public class RakutenrewardUiMorelistRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView rakutenrewardMoreTitle;

  @NonNull
  public final ImageView rakutenrewardMoreButton;

  protected RakutenrewardUiMorelistRowBinding(@NonNull View root) {
    // Zero observable fields and no binding component. setRootTag tags the root so the binding can
    // be fetched from the view later.
    super(null, root, 0);
    this.rakutenrewardMoreTitle = root.findViewById(R.id.rakutenreward_more_title);
    this.rakutenrewardMoreButton = root.findViewById(R.id.rakutenreward_more_button);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiMorelistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiMorelistRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, but attached only when attachToParent is true
    // and parent is non-null.
    View root = inflater.inflate(R.layout.rakutenreward_ui_morelist_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiMorelistRowBinding(root);
  }

  @NonNull
  public static RakutenrewardUiMorelistRowBinding bind(@NonNull View view) {
    return new RakutenrewardUiMorelistRowBinding(view);
  }

  /** Set by every change, cleared once executeBindings has run. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    // Marks dirty and schedules a rebind, even though the rebind writes nothing.
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Rejects every variable id, as the row declares none.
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
