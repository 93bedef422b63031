/*
 * Holds the consent layout's root and its agree, cancel, progress and web views, each found by id
 * when bind runs.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.valvilio.gap.ads.mission_core.R;

/** View binding of rakutenreward_core_consent_layout. */
public final class ConsentLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webview;

  /**
   * Private, so bind is the only way to get a binding.
   */
  private ConsentLayoutBinding(@NonNull View rootView, @NonNull Button agree, @NonNull Button cancel,
      @NonNull ProgressBar progress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agree = agree;
    this.cancel = cancel;
    this.progress = progress;
    this.webview = webview;
  }

  /**
   * Returns the view that was passed to bind; this class inflates nothing.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentLayoutBinding bind(@NonNull View rootView) {
    // Each child is looked up once by id under rootView, and the results are kept for the
    // binding's life.
    return new ConsentLayoutBinding(rootView, rootView.findViewById(R.id.agree),
        rootView.findViewById(R.id.cancel), rootView.findViewById(R.id.progress),
        rootView.findViewById(R.id.webview));
  }
}
