/*
 * Wraps the portal screen: an included toolbar binding, a tab strip, a view pager and a loading
 * spinner that covers the screen. The constructor binds the included toolbar and registers it with
 * setContainedBinding, so the toolbar follows this binding's lifecycle. Pending state is shared
 * upward: hasPendingBindings reports true while either this binding or the toolbar is dirty, and
 * executeBindings clears its own flag and then flushes the toolbar. No variables are accepted, so
 * the caller sets the view contents.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_portal_activity: the portal: toolbar, tabs, pager and the full-screen loading cover. */
public class RakutenrewardUiPortalActivityBinding extends ViewDataBinding {
  @NonNull
  public final RakutenrewardUiToolbarBinding rakutenrewardToobar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar fullscreenLoading;

  protected RakutenrewardUiPortalActivityBinding(@NonNull View root) {
    super(null, root, 0);
    // The included layout's root must carry the toolbar id; bind wraps that existing view rather
    // than inflating a new one.
    this.rakutenrewardToobar = RakutenrewardUiToolbarBinding.bind(root.findViewById(R.id.rakutenreward_toobar));
    this.tabLayout = root.findViewById(R.id.tab_layout);
    this.pager = root.findViewById(R.id.pager);
    this.fullscreenLoading = root.findViewById(R.id.fullscreen_loading);
    setContainedBinding(rakutenrewardToobar);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPortalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPortalActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_portal_activity, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiPortalActivityBinding(root);
  }

  @NonNull
  public static RakutenrewardUiPortalActivityBinding bind(@NonNull View view) {
    return new RakutenrewardUiPortalActivityBinding(view);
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
    return mDirty || rakutenrewardToobar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    // Runs the toolbar's pending bindings in the same pass, so a toolbar icon set earlier reaches
    // the screen together with this layout.
    executeBindingsOn(rakutenrewardToobar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
