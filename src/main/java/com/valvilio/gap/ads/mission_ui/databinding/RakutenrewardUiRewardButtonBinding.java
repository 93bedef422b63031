/*
 * Exposes the reward icon and its badge view from the reward button layout. Both inflate overloads
 * and bind end in the constructor, which finds the two views and tags the root. The binding holds
 * no variables and watches no observables, so the dirty flag only tracks whether invalidateAll has
 * been called since the last executeBindings, and the caller drives the badge and icon through the
 * public fields.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.ui.reward.helpers.BadgeView;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_reward_button: the reward icon and its badge. */
public class RakutenrewardUiRewardButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnReward;

  @NonNull
  public final BadgeView badgeView;

  protected RakutenrewardUiRewardButtonBinding(@NonNull View root) {
    super(null, root, 0);
    this.btnReward = root.findViewById(R.id.btn_reward);
    this.badgeView = root.findViewById(R.id.badge_view);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiRewardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiRewardButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true and parent
    // is non-null; inflate(inflater) passes null and false, so that result is never attached.
    View root = inflater.inflate(R.layout.rakutenreward_ui_reward_button, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiRewardButtonBinding(root);
  }

  @NonNull
  public static RakutenrewardUiRewardButtonBinding bind(@NonNull View view) {
    return new RakutenrewardUiRewardButtonBinding(view);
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
