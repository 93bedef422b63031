/*
 * Keeps direct references to the claim layout's views so that callers do not have to look them up
 * again. The only way to build one is the static bind method. It finds each child by ID under the
 * given root and passes the results to the private constructor in a fixed order. getRoot returns
 * that same root view.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.R;
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

/**
 * View binding of rakutenreward_core_claim_layout: the claim screen's title, ad sheet and web
 * view, its close and home-link buttons, and the dimmed background around the card.
 */
public final class ClaimLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View claimClRoot;

  @NonNull
  public final View transparentBackground;

  @NonNull
  public final TextView claimTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView claimIvButton;

  @NonNull
  public final Button homeLinkButton;

  @NonNull
  public final FrameLayout claimWebSheet;

  @NonNull
  public final ProgressBar adLoading;

  @NonNull
  public final RewardSDKCustomWebView webView;

  /**
   * The constructor is private, so bind is the only way in. Its arguments are positional, so
   * swapping two views of the same type, such as closeButton and claimIvButton, would still
   * compile but attach each field to the wrong view.
   */
  private ClaimLayoutBinding(@NonNull View rootView, @NonNull View claimClRoot,
      @NonNull View transparentBackground, @NonNull TextView claimTitle,
      @NonNull ImageView closeButton, @NonNull ImageView claimIvButton,
      @NonNull Button homeLinkButton, @NonNull FrameLayout claimWebSheet,
      @NonNull ProgressBar adLoading, @NonNull RewardSDKCustomWebView webView) {
    this.rootView = rootView;
    this.claimClRoot = claimClRoot;
    this.transparentBackground = transparentBackground;
    this.claimTitle = claimTitle;
    this.closeButton = closeButton;
    this.claimIvButton = claimIvButton;
    this.homeLinkButton = homeLinkButton;
    this.claimWebSheet = claimWebSheet;
    this.adLoading = adLoading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimLayoutBinding bind(@NonNull View rootView) {
    // findViewById also checks rootView itself and returns null when no view has the ID. These
    // results are stored without a null check, so a missing child leaves its field null. A view of
    // a different type from its parameter fails here with ClassCastException.
    return new ClaimLayoutBinding(rootView, rootView.findViewById(R.id.claim_cl_root),
        rootView.findViewById(R.id.transparent_background), rootView.findViewById(R.id.claim_title),
        rootView.findViewById(R.id.close_button), rootView.findViewById(R.id.claim_iv_button),
        rootView.findViewById(R.id.home_link_button), rootView.findViewById(R.id.claim_web_sheet),
        rootView.findViewById(R.id.ad_loading), rootView.findViewById(R.id.web_view));
  }
}
