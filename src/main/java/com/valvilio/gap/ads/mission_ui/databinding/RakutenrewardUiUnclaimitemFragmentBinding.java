/*
 * Wraps the inflated unclaimed-items sheet of the home tab and exposes its LinearLayout, looked up
 * once by id. A RewardHomeViewModel can be stored through setPortalViewModel, which marks the
 * binding dirty and requests a rebind. The executeBindings that follows only clears the flag, so
 * the model is kept for callers to read back through getPortalViewModel but is not written into
 * any view.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardHomeViewModel;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_unclaimitem_fragment: the unclaimed-points sheet of the home tab. */
public class RakutenrewardUiUnclaimitemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rakutenrewardUnclaimsheet;

  /**
   * Null until setPortalViewModel is called; passing null clears it again.
   */
  @Nullable
  private RewardHomeViewModel mPortalViewModel;

  protected RakutenrewardUiUnclaimitemFragmentBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardUnclaimsheet = root.findViewById(R.id.rakutenreward_unclaimsheet);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimitemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimitemFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaimitem_fragment, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiUnclaimitemFragmentBinding(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimitemFragmentBinding bind(@NonNull View view) {
    return new RakutenrewardUiUnclaimitemFragmentBinding(view);
  }

  @Nullable
  public RewardHomeViewModel getPortalViewModel() {
    return mPortalViewModel;
  }

  public void setPortalViewModel(@Nullable RewardHomeViewModel value) {
    mPortalViewModel = value;
    // Invalidates on every call, even when the same model is set again.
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
    // Returns false for any id, so a generic setVariable call never changes mPortalViewModel; only
    // the typed setter does.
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
