/*
 * Holds the views of the claim layout, whose root is a LinearLayout. inflate loads the layout
 * resource and passes the root to bind. bind finds an ad banner view, a custom web view, a scroll
 * view, a close button, a title text and a web-sheet frame, then stores them with the root. Every
 * public field is filled only after its lookup returned non-null. Here the scroll view is a child
 * field rather than the root.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.gap.ads.mission_ads.ui.MissionAdBannerView;
import com.valvilio.gap.ads.mission_core.R;
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

public final class RakutenrewardCoreClaimLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MissionAdBannerView rakutenrewardCalimbannerview;

  @NonNull
  public final RewardSDKCustomWebView rakutenrewardCalimwebview;

  @NonNull
  public final ScrollView rakutenrewardClaimBackground;

  @NonNull
  public final ImageButton rakutenrewardClaimClose;

  @NonNull
  public final TextView rakutenrewardClaimTitle;

  @NonNull
  public final FrameLayout rakutenrewardClaimwebsheet;

  /**
   * Private, so only bind constructs instances, after checking each argument.
   */
  private RakutenrewardCoreClaimLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MissionAdBannerView rakutenrewardCalimbannerview,
      @NonNull RewardSDKCustomWebView rakutenrewardCalimwebview,
      @NonNull ScrollView rakutenrewardClaimBackground,
      @NonNull ImageButton rakutenrewardClaimClose, @NonNull TextView rakutenrewardClaimTitle,
      @NonNull FrameLayout rakutenrewardClaimwebsheet) {
    this.rootView = rootView;
    this.rakutenrewardCalimbannerview = rakutenrewardCalimbannerview;
    this.rakutenrewardCalimwebview = rakutenrewardCalimwebview;
    this.rakutenrewardClaimBackground = rakutenrewardClaimBackground;
    this.rakutenrewardClaimClose = rakutenrewardClaimClose;
    this.rakutenrewardClaimTitle = rakutenrewardClaimTitle;
    this.rakutenrewardClaimwebsheet = rakutenrewardClaimwebsheet;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardCoreClaimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root receives no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardCoreClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false. When attachToParent is true the root is added to parent
    // afterwards, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.rakutenreward_core_claim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardCoreClaimLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before searching under rootView. A break therefore leaves id
    // pointing at the view that was absent, and the exception below can name it.
    missingId: {
      id = R.id.rakutenreward_calimbannerview;
      MissionAdBannerView rakutenrewardCalimbannerview = rootView.findViewById(id);
      if (rakutenrewardCalimbannerview == null) {
        break missingId;
      }

      id = R.id.rakutenreward_calimwebview;
      RewardSDKCustomWebView rakutenrewardCalimwebview = rootView.findViewById(id);
      if (rakutenrewardCalimwebview == null) {
        break missingId;
      }

      // The scroll view is looked up here as a child, and only the LinearLayout is treated as the
      // root.
      id = R.id.rakutenreward_claim_background;
      ScrollView rakutenrewardClaimBackground = rootView.findViewById(id);
      if (rakutenrewardClaimBackground == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claim_close;
      ImageButton rakutenrewardClaimClose = rootView.findViewById(id);
      if (rakutenrewardClaimClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claim_title;
      TextView rakutenrewardClaimTitle = rootView.findViewById(id);
      if (rakutenrewardClaimTitle == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claimwebsheet;
      FrameLayout rakutenrewardClaimwebsheet = rootView.findViewById(id);
      if (rakutenrewardClaimwebsheet == null) {
        break missingId;
      }

      // Reaching this return means all six lookups succeeded. The cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new RakutenrewardCoreClaimLayoutBinding((LinearLayout) rootView,
          rakutenrewardCalimbannerview, rakutenrewardCalimwebview, rakutenrewardClaimBackground,
          rakutenrewardClaimClose, rakutenrewardClaimTitle, rakutenrewardClaimwebsheet);
    }
    // For example, a tree missing only the title reaches this line with id set to the title's ID,
    // and the message ends in its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
