package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.R;

import androidx.viewbinding.ViewBindings;

public final class RewardBanner250TopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView headerLink;

  public RewardBanner250TopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView headerLink) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLink = headerLink;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * All three child IDs must resolve to non-null views or bind throws. Only the close view and the claim text are
   * kept, with the claim text as the header link. A root that is not a ConstraintLayout fails at the cast with a ClassCastException.
   */
  @NonNull
  public static RewardBanner250TopLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each id is assigned before its lookup, so after a break, id names the view that was missing.
    missingId: {
      id = R.id.rakutenreward_ad_banner_claim;
      TextView claimButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.rakutenreward_ad_banner_close;
      ImageView closeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.rakutenreward_ad_banner_mission_complete;
      TextView missionComplete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionComplete == null) {
        break missingId;
      }

      return new RewardBanner250TopLayoutBinding((ConstraintLayout) rootView, closeView, claimButton);
    }
    // getResourceName returns a "package:id/name" string, giving a message such as "Missing
    // required view with ID: …:id/rakutenreward_ad_banner_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
