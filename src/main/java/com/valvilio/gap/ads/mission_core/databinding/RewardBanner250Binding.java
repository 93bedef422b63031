package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

/**
 * The constructor is positional: titleText comes second, right after rootView, even though its
 * field is declared last.
 */
public final class RewardBanner250Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RewardBanner250TopLayoutBinding bannerBinding;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RewardSDKCustomWebView webView;

  @NonNull
  public final TextView titleText;

  public RewardBanner250Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView iconView,
      @NonNull ProgressBar progressBar, @NonNull RewardBanner250TopLayoutBinding bannerBinding,
      @NonNull RewardSDKCustomWebView webView) {
    this.rootView = rootView;
    this.bannerBinding = bannerBinding;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
