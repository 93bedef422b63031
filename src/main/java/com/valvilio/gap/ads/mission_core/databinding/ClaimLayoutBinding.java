package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

/**
 * The constructor order differs from the field order. descriptionText comes first and titleText
 * fourth, and both are TextViews, so swapping them still compiles.
 */
public final class ClaimLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RewardSDKCustomWebView webView;

  /**
   * rootView is the ScrollView. contentFrame is a child passed fifth and is not returned by
   * getRoot.
   */
  public ClaimLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText,
      @NonNull ProgressBar progressBar, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull FrameLayout contentFrame,
      @NonNull RewardSDKCustomWebView webView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.descriptionText = descriptionText;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
