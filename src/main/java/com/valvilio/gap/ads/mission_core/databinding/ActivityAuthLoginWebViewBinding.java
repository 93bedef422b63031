/*
 * Holds the views of the login web-view screen. inflate loads the layout and passes its root to
 * bind. bind finds the close button, progress bar and web view beneath that root and stores them,
 * with the root, in final fields. Both entry points end in bind, so an instance exists only when
 * all three children were found.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.valvilio.gap.ads.mission_core.R;

public final class ActivityAuthLoginWebViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton rakutenrewardCoreBtnClose;

  @NonNull
  public final ContentLoadingProgressBar rakutenrewardCoreProgressBar;

  @NonNull
  public final WebView rakutenrewardCoreWebView;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivityAuthLoginWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton rakutenrewardCoreBtnClose,
      @NonNull ContentLoadingProgressBar rakutenrewardCoreProgressBar,
      @NonNull WebView rakutenrewardCoreWebView) {
    this.rootView = rootView;
    this.rakutenrewardCoreBtnClose = rakutenrewardCoreBtnClose;
    this.rakutenrewardCoreProgressBar = rakutenrewardCoreProgressBar;
    this.rakutenrewardCoreWebView = rakutenrewardCoreWebView;
  }

  @NonNull
  public View getRoot() {
    // getRoot returns the root as a plain View, and getRoot_2 returns the same object typed as a
    // LinearLayout.
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthLoginWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthLoginWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only lends layout parameters to the root. Attaching
    // is done by hand below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_auth_login_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthLoginWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so breaking out of this block leaves id naming
    // the first missing view. For example, with the button and progress bar present but no web
    // view, the exception names the web view's resource.
    missingId: {
      id = R.id.rakutenreward_core_btn_close;
      ImageButton rakutenrewardCoreBtnClose = rootView.findViewById(id);
      if (rakutenrewardCoreBtnClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_core_progress_bar;
      ContentLoadingProgressBar rakutenrewardCoreProgressBar = rootView.findViewById(id);
      if (rakutenrewardCoreProgressBar == null) {
        break missingId;
      }

      id = R.id.rakutenreward_core_web_view;
      WebView rakutenrewardCoreWebView = rootView.findViewById(id);
      if (rakutenrewardCoreWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityAuthLoginWebViewBinding((LinearLayout) rootView, rakutenrewardCoreBtnClose,
          rakutenrewardCoreProgressBar, rakutenrewardCoreWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
