/*
 * Binds the shared toolbar layout: a left icon and a header title. Screen bindings wrap an
 * included toolbar with bind and flush it through their own executeBindings. The only bound value
 * is the left icon, which setToolbarLeftIcon stores, marks dirty and schedules.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_toolbar (included by the SDK screens): the close/back icon. */
public class RakutenrewardUiToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardPortalclose;

  @NonNull
  public final TextView rakutenrewardportalHeaderTitle;

  @Nullable
  private Drawable mToolbarLeftIcon;

  protected RakutenrewardUiToolbarBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardPortalclose = root.findViewById(R.id.rakutenreward_portalclose);
    this.rakutenrewardportalHeaderTitle = root.findViewById(R.id.rakutenrewardportal_header_title);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiToolbarBinding bind(@NonNull View view) {
    return new RakutenrewardUiToolbarBinding(view);
  }

  /**
   * The icon takes effect on the next executeBindings pass, not at once; a containing binding's
   * pass also runs that pass.
   */
  public void setToolbarLeftIcon(@Nullable Drawable icon) {
    mToolbarLeftIcon = icon;
    mDirty = true;
    requestRebind();
  }

  /** Set by every change, cleared once executeBindings has written the views. */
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
    // A null icon writes nothing, so the image from the layout or from an earlier icon stays in
    // place.
    if (mToolbarLeftIcon != null) rakutenrewardPortalclose.setImageDrawable(mToolbarLeftIcon);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
