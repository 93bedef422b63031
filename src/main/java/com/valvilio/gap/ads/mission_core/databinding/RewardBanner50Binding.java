/*
 * Holds the banner_50 layout's views: error text and icon, loading spinner, a nested binding of
 * the banner-250 top layout, and the custom web view. Unlike ConsentLayoutBinding it implements
 * ViewBinding and has a public constructor, so whoever builds it passes in views it has already
 * found; no bind method exists here.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

/** View binding of rakutenreward_core_banner_50. */
public final class RewardBanner50Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView rakutenrewardBanner50Error;

  @NonNull
  public final ImageView rakutenrewardBanner50ErrorIcon;

  @NonNull
  public final ProgressBar rakutenrewardBanner50Loading;

  /**
   * The top area reuses the 250 banner's layout binding, so its views are reached through this
   * nested object.
   */
  @NonNull
  public final RewardBanner250TopLayoutBinding rakutenrewardBanner50TopLayout;

  @NonNull
  public final RewardSDKCustomWebView rakutenrewardBanner50Webview;

  /**
   * Only stores what it is given; each argument is expected to be non-null as the annotations
   * state.
   */
  public RewardBanner50Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rakutenrewardBanner50Error, @NonNull ImageView rakutenrewardBanner50ErrorIcon,
      @NonNull ProgressBar rakutenrewardBanner50Loading,
      @NonNull RewardBanner250TopLayoutBinding rakutenrewardBanner50TopLayout,
      @NonNull RewardSDKCustomWebView rakutenrewardBanner50Webview) {
    this.rootView = rootView;
    this.rakutenrewardBanner50Error = rakutenrewardBanner50Error;
    this.rakutenrewardBanner50ErrorIcon = rakutenrewardBanner50ErrorIcon;
    this.rakutenrewardBanner50Loading = rakutenrewardBanner50Loading;
    this.rakutenrewardBanner50TopLayout = rakutenrewardBanner50TopLayout;
    this.rakutenrewardBanner50Webview = rakutenrewardBanner50Webview;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
