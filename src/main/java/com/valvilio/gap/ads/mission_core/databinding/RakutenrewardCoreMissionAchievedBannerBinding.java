/*
 * Holds the views of the mission-achieved banner under a ConstraintLayout root: a claim button,
 * close and icon images, a mission-name text, a text container and a nested point layout. inflate
 * loads the banner layout and hands the root to bind. bind checks the children in order and wraps
 * the point layout's view in its own binding before continuing, so the holder is built only when
 * every lookup succeeds.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvilio.gap.ads.mission_core.R;

public final class RakutenrewardCoreMissionAchievedBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton rakutenrewardBannerClaim;

  @NonNull
  public final ImageView rakutenrewardBannerClose;

  @NonNull
  public final ImageView rakutenrewardBannerIcon;

  @NonNull
  public final TextView rakutenrewardBannerMissionName;

  /**
   * Unlike the other fields, this holds a binding object rather than a view, and its views are
   * reached through that binding.
   */
  @NonNull
  public final RakutenrewardCorePointLayoutBinding rakutenrewardBannerPointLayout;

  @NonNull
  public final LinearLayout rakutenrewardBannerText;

  private RakutenrewardCoreMissionAchievedBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton rakutenrewardBannerClaim,
      @NonNull ImageView rakutenrewardBannerClose, @NonNull ImageView rakutenrewardBannerIcon,
      @NonNull TextView rakutenrewardBannerMissionName,
      @NonNull RakutenrewardCorePointLayoutBinding rakutenrewardBannerPointLayout,
      @NonNull LinearLayout rakutenrewardBannerText) {
    this.rootView = rootView;
    this.rakutenrewardBannerClaim = rakutenrewardBannerClaim;
    this.rakutenrewardBannerClose = rakutenrewardBannerClose;
    this.rakutenrewardBannerIcon = rakutenrewardBannerIcon;
    this.rakutenrewardBannerMissionName = rakutenrewardBannerMissionName;
    this.rakutenrewardBannerPointLayout = rakutenrewardBannerPointLayout;
    this.rakutenrewardBannerText = rakutenrewardBannerText;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardCoreMissionAchievedBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the banner
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardCoreMissionAchievedBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here with addView rather than by the inflater, so the returned view is the
    // banner root. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.rakutenreward_core_mission_achieved_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardCoreMissionAchievedBannerBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that view's ID, skipping the remaining
    // lookups and the return.
    missingId: {
      id = R.id.rakutenreward_banner_claim;
      ImageButton rakutenrewardBannerClaim = rootView.findViewById(id);
      if (rakutenrewardBannerClaim == null) {
        break missingId;
      }

      id = R.id.rakutenreward_banner_close;
      ImageView rakutenrewardBannerClose = rootView.findViewById(id);
      if (rakutenrewardBannerClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_banner_icon;
      ImageView rakutenrewardBannerIcon = rootView.findViewById(id);
      if (rakutenrewardBannerIcon == null) {
        break missingId;
      }

      id = R.id.rakutenreward_banner_mission_name;
      TextView rakutenrewardBannerMissionName = rootView.findViewById(id);
      if (rakutenrewardBannerMissionName == null) {
        break missingId;
      }

      id = R.id.rakutenreward_banner_point_layout;
      // The point layout is found as a plain View because it is handed to the nested binding
      // rather than stored directly.
      View rakutenrewardBannerPointLayout = rootView.findViewById(id);
      if (rakutenrewardBannerPointLayout == null) {
        break missingId;
      }
      // The nested bind runs before the text container is looked up, so any failure inside it
      // surfaces ahead of a missing text container.
      RakutenrewardCorePointLayoutBinding binding_rakutenrewardBannerPointLayout = RakutenrewardCorePointLayoutBinding.bind(rakutenrewardBannerPointLayout);

      id = R.id.rakutenreward_banner_text;
      LinearLayout rakutenrewardBannerText = rootView.findViewById(id);
      if (rakutenrewardBannerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the banner root is not a ConstraintLayout.
      return new RakutenrewardCoreMissionAchievedBannerBinding((ConstraintLayout) rootView,
          rakutenrewardBannerClaim, rakutenrewardBannerClose, rakutenrewardBannerIcon,
          rakutenrewardBannerMissionName, binding_rakutenrewardBannerPointLayout,
          rakutenrewardBannerText);
    }
    // For example, a banner lacking only the icon breaks out after the close image is found, and
    // the message ends in the icon's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
