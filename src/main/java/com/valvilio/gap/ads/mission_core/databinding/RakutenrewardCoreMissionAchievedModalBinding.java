/*
 * Holds direct references to the mission-achieved modal's child views: two images, two texts, a
 * ConstraintLayout, a LinearLayout and the ConstraintLayout root. Callers get an instance from
 * inflate, which builds the view from the layout resource and passes the root to bind, or from
 * bind on a view inflated elsewhere. bind looks up every view by id and throws if any is absent,
 * so no field of a returned binding is null.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.R;

public final class RakutenrewardCoreMissionAchievedModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rakutenrewardModalClaimLayout;

  @NonNull
  public final ImageView rakutenrewardModalClose;

  @NonNull
  public final ImageView rakutenrewardModalMissionIcon;

  @NonNull
  public final TextView rakutenrewardModalMissionName;

  @NonNull
  public final TextView rakutenrewardModalPointDesc;

  @NonNull
  public final LinearLayout rakutenrewardModalTextLayout;

  /**
   * Private, so instances come only from bind, which has already found every view it passes in.
   */
  private RakutenrewardCoreMissionAchievedModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rakutenrewardModalClaimLayout,
      @NonNull ImageView rakutenrewardModalClose, @NonNull ImageView rakutenrewardModalMissionIcon,
      @NonNull TextView rakutenrewardModalMissionName,
      @NonNull TextView rakutenrewardModalPointDesc,
      @NonNull LinearLayout rakutenrewardModalTextLayout) {
    this.rootView = rootView;
    this.rakutenrewardModalClaimLayout = rakutenrewardModalClaimLayout;
    this.rakutenrewardModalClose = rakutenrewardModalClose;
    this.rakutenrewardModalMissionIcon = rakutenrewardModalMissionIcon;
    this.rakutenrewardModalMissionName = rakutenrewardModalMissionName;
    this.rakutenrewardModalPointDesc = rakutenrewardModalPointDesc;
    this.rakutenrewardModalTextLayout = rakutenrewardModalTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardCoreMissionAchievedModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardCoreMissionAchievedModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params; the view is added by hand below. This
    // means parent must be non-null whenever attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.rakutenreward_core_mission_achieved_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views may sit anywhere under rootView, but rootView itself must be a ConstraintLayout, or
   * the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static RakutenrewardCoreMissionAchievedModalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block lets each failed lookup skip the return. When control leaves the block, id
    // still holds the id that failed.
    missingId: {
      id = R.id.rakutenreward_modal_claim_layout;
      ConstraintLayout rakutenrewardModalClaimLayout = rootView.findViewById(id);
      if (rakutenrewardModalClaimLayout == null) {
        break missingId;
      }

      id = R.id.rakutenreward_modal_close;
      ImageView rakutenrewardModalClose = rootView.findViewById(id);
      if (rakutenrewardModalClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_modal_mission_icon;
      ImageView rakutenrewardModalMissionIcon = rootView.findViewById(id);
      if (rakutenrewardModalMissionIcon == null) {
        break missingId;
      }

      id = R.id.rakutenreward_modal_mission_name;
      TextView rakutenrewardModalMissionName = rootView.findViewById(id);
      if (rakutenrewardModalMissionName == null) {
        break missingId;
      }

      id = R.id.rakutenreward_modal_point_desc;
      TextView rakutenrewardModalPointDesc = rootView.findViewById(id);
      if (rakutenrewardModalPointDesc == null) {
        break missingId;
      }

      id = R.id.rakutenreward_modal_text_layout;
      LinearLayout rakutenrewardModalTextLayout = rootView.findViewById(id);
      if (rakutenrewardModalTextLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new RakutenrewardCoreMissionAchievedModalBinding((ConstraintLayout) rootView,
          rakutenrewardModalClaimLayout, rakutenrewardModalClose, rakutenrewardModalMissionIcon,
          rakutenrewardModalMissionName, rakutenrewardModalPointDesc,
          rakutenrewardModalTextLayout);
    }
    // getResourceName turns the failed id into its package:type/name form, so the message is
    // readable. Ids after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
