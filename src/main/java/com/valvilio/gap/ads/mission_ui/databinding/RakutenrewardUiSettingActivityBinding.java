/*
 * Wraps the settings screen: an included toolbar binding and a list view. Unlike the other screen
 * bindings here, it keeps no dirty flag of its own. invalidateAll, hasPendingBindings and
 * executeBindings all delegate to the toolbar, so pending work here means pending toolbar work.
 * The only factory inflates without a parent, so the caller must set the root as content or add
 * it.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_setting_activity: the toolbar and the settings list. */
public class RakutenrewardUiSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final RakutenrewardUiToolbarBinding rakutenrewardToolbar;

  @NonNull
  public final ListView rakutenrewardSettingList;

  protected RakutenrewardUiSettingActivityBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardToolbar = RakutenrewardUiToolbarBinding.bind(root.findViewById(R.id.rakutenreward_toolbar));
    this.rakutenrewardSettingList = root.findViewById(R.id.rakutenreward_setting_list);
    setContainedBinding(rakutenrewardToolbar);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return new RakutenrewardUiSettingActivityBinding(
        inflater.inflate(R.layout.rakutenreward_ui_setting_activity, null, false));
  }

  @Override
  public void invalidateAll() {
    // Only the toolbar is invalidated; with no bound variables this layout has nothing of its own
    // to rebind.
    rakutenrewardToolbar.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    return rakutenrewardToolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    executeBindingsOn(rakutenrewardToolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
