/*
 * Groups the 250 banner's parts: a ConstraintLayout root, a nested top-layout binding for its
 * close and header controls, an error text and icon, a loading bar and a web view. Every field is
 * set once in the constructor and never changes, and getRoot returns the root.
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

/**
 * The constructor is positional: rakutenrewardBanner250Error comes second, right after rootView, even though its
 * field is declared last.
 */
public final class RewardBanner250Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field is a nested binding, not a view. Its own root is reached through its getRoot and is
   * separate from this rootView.
   */
  @NonNull
  public final RewardBanner250TopLayoutBinding rakutenrewardBanner250TopLayout;

  @NonNull
  public final ImageView rakutenrewardBanner250ErrorIcon;

  @NonNull
  public final ProgressBar rakutenrewardBanner250Loading;

  @NonNull
  public final RewardSDKCustomWebView rakutenrewardBanner250Webview;

  @NonNull
  public final TextView rakutenrewardBanner250Error;

  /**
   * This class has no bind method, so whoever builds it must supply all six objects, including a
   * top layout that is already bound.
   */
  public RewardBanner250Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rakutenrewardBanner250Error, @NonNull ImageView rakutenrewardBanner250ErrorIcon,
      @NonNull ProgressBar rakutenrewardBanner250Loading, @NonNull RewardBanner250TopLayoutBinding rakutenrewardBanner250TopLayout,
      @NonNull RewardSDKCustomWebView rakutenrewardBanner250Webview) {
    this.rootView = rootView;
    this.rakutenrewardBanner250TopLayout = rakutenrewardBanner250TopLayout;
    this.rakutenrewardBanner250ErrorIcon = rakutenrewardBanner250ErrorIcon;
    this.rakutenrewardBanner250Loading = rakutenrewardBanner250Loading;
    this.rakutenrewardBanner250Webview = rakutenrewardBanner250Webview;
    this.rakutenrewardBanner250Error = rakutenrewardBanner250Error;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
