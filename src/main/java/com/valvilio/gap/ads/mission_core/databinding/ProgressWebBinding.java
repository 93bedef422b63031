/*
 * Groups a LinearLayout root with its close button, content-loading progress bar and web view so
 * they can be passed around as one object, and getRoot returns the root.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class ProgressWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The constructor is public and this class has no bind method, so the caller must find and
   * supply all four views itself.
   */
  public ProgressWebBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
