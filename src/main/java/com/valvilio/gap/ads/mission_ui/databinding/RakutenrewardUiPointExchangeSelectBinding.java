/*
 * Binds the destination picker's root, its included toolbar and the grid RecyclerView, all found
 * by id when the binding is built. The toolbar is registered as a contained binding, so pending
 * work is reported when either this binding or the toolbar has some. executeBindings runs the
 * toolbar's bindings after clearing its own flag, and no variables exist.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_point_exchange_select: the exchange destination picker: toolbar and the destination grid. */
public class RakutenrewardUiPointExchangeSelectBinding extends ViewDataBinding {
  @NonNull
  public final RakutenrewardUiToolbarBinding rakutenrewardToolbar;

  @NonNull
  public final RecyclerView gridRecyclerView;

  protected RakutenrewardUiPointExchangeSelectBinding(@NonNull View root) {
    super(null, root, 0);
    // The toolbar's binding is built from the included layout's root, found by its id.
    this.rakutenrewardToolbar = RakutenrewardUiToolbarBinding.bind(root.findViewById(R.id.rakutenreward_toolbar));
    this.gridRecyclerView = root.findViewById(R.id.grid_recycler_view);
    // Makes this binding the toolbar's container, so the toolbar's rebind requests go through this
    // binding.
    setContainedBinding(rakutenrewardToolbar);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_point_exchange_select, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiPointExchangeSelectBinding(root);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSelectBinding bind(@NonNull View view) {
    return new RakutenrewardUiPointExchangeSelectBinding(view);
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
    // True if either binding has unbound changes, which lets executePendingBindings reach the
    // toolbar too.
    return mDirty || rakutenrewardToolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    // Runs the toolbar's pending bindings in the same pass, so both bindings are current once this
    // returns.
    executeBindingsOn(rakutenrewardToolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
