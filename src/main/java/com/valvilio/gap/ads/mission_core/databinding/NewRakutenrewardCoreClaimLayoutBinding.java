/*
 * Holds the views of the claim screen, whose root is a scroll view. inflate loads the layout
 * resource and hands the root to bind. bind looks up the loading spinner, close image, title text,
 * ad banner view, web-sheet frame and custom web view, then stores them with the root in final
 * fields. An instance is built only after all six lookups succeed. Because the root is typed as a
 * ScrollView, a tree with any other root type fails at the cast in bind.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.gap.ads.mission_ads.ui.MissionAdBannerView;
import com.valvilio.gap.ads.mission_core.R;
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

public final class NewRakutenrewardCoreClaimLayoutBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar rakutenrewardAdloading;

  @NonNull
  public final ImageView rakutenrewardClaimClose;

  @NonNull
  public final TextView rakutenrewardClaimTitle;

  @NonNull
  public final MissionAdBannerView rakutenrewardClaimbannerview;

  @NonNull
  public final FrameLayout rakutenrewardClaimwebsheet;

  @NonNull
  public final RewardSDKCustomWebView rakutenrewardClaimwebview;

  /**
   * Private, since bind is the only caller and every argument has already passed its null check.
   */
  private NewRakutenrewardCoreClaimLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar rakutenrewardAdloading, @NonNull ImageView rakutenrewardClaimClose,
      @NonNull TextView rakutenrewardClaimTitle,
      @NonNull MissionAdBannerView rakutenrewardClaimbannerview,
      @NonNull FrameLayout rakutenrewardClaimwebsheet,
      @NonNull RewardSDKCustomWebView rakutenrewardClaimwebview) {
    this.rootView = rootView;
    this.rakutenrewardAdloading = rakutenrewardAdloading;
    this.rakutenrewardClaimClose = rakutenrewardClaimClose;
    this.rakutenrewardClaimTitle = rakutenrewardClaimTitle;
    this.rakutenrewardClaimbannerview = rakutenrewardClaimbannerview;
    this.rakutenrewardClaimwebsheet = rakutenrewardClaimwebsheet;
    this.rakutenrewardClaimwebview = rakutenrewardClaimwebview;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ScrollView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static NewRakutenrewardCoreClaimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without any parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRakutenrewardCoreClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than given to the inflater. That way the
    // value returned is always the layout root and not the parent, and bind then searches from
    // that root.
    View root = inflater.inflate(R.layout.new_rakutenreward_core_claim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRakutenrewardCoreClaimLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. If both the title and the web view
    // were missing, only the title's name would appear in the message.
    missingId: {
      id = R.id.rakutenreward_adloading;
      ProgressBar rakutenrewardAdloading = rootView.findViewById(id);
      if (rakutenrewardAdloading == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claim_close;
      ImageView rakutenrewardClaimClose = rootView.findViewById(id);
      if (rakutenrewardClaimClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claim_title;
      TextView rakutenrewardClaimTitle = rootView.findViewById(id);
      if (rakutenrewardClaimTitle == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claimbannerview;
      MissionAdBannerView rakutenrewardClaimbannerview = rootView.findViewById(id);
      if (rakutenrewardClaimbannerview == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claimwebsheet;
      FrameLayout rakutenrewardClaimwebsheet = rootView.findViewById(id);
      if (rakutenrewardClaimwebsheet == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claimwebview;
      RewardSDKCustomWebView rakutenrewardClaimwebview = rootView.findViewById(id);
      if (rakutenrewardClaimwebview == null) {
        break missingId;
      }

      return new NewRakutenrewardCoreClaimLayoutBinding((ScrollView) rootView,
          rakutenrewardAdloading, rakutenrewardClaimClose, rakutenrewardClaimTitle,
          rakutenrewardClaimbannerview, rakutenrewardClaimwebsheet, rakutenrewardClaimwebview);
    }
    // Reached only by breaking out of the block above. getResourceName turns the numeric ID into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
