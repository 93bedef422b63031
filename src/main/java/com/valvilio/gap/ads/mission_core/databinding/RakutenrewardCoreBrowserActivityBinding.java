/*
 * Holds the views of the in-app browser screen under a ConstraintLayout root. These are the back,
 * close, forward and refresh buttons, a navigator and a toolbar container, a progress bar, a title
 * text and a web view. inflate loads the layout and forwards its root to bind. bind checks the
 * nine children in turn and only then builds the holder, so code using these public fields can
 * rely on each being non-null.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvilio.gap.ads.mission_core.R;

public final class RakutenrewardCoreBrowserActivityBinding {
  /**
   * The root is kept private and reached through getRoot or getRoot_2, which return the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton rakutenrewardBrowserBack;

  @NonNull
  public final ImageButton rakutenrewardBrowserClose;

  @NonNull
  public final ImageButton rakutenrewardBrowserForward;

  /**
   * Two of the fields are container layouts rather than controls. They are found the same way as
   * the buttons and are just as required.
   */
  @NonNull
  public final ConstraintLayout rakutenrewardBrowserNavigator;

  @NonNull
  public final ProgressBar rakutenrewardBrowserProgress;

  @NonNull
  public final ImageButton rakutenrewardBrowserRefresh;

  @NonNull
  public final TextView rakutenrewardBrowserTitle;

  @NonNull
  public final ConstraintLayout rakutenrewardBrowserToolbar;

  @NonNull
  public final WebView rakutenrewardBrowserWebview;

  private RakutenrewardCoreBrowserActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton rakutenrewardBrowserBack,
      @NonNull ImageButton rakutenrewardBrowserClose,
      @NonNull ImageButton rakutenrewardBrowserForward,
      @NonNull ConstraintLayout rakutenrewardBrowserNavigator,
      @NonNull ProgressBar rakutenrewardBrowserProgress,
      @NonNull ImageButton rakutenrewardBrowserRefresh, @NonNull TextView rakutenrewardBrowserTitle,
      @NonNull ConstraintLayout rakutenrewardBrowserToolbar,
      @NonNull WebView rakutenrewardBrowserWebview) {
    this.rootView = rootView;
    this.rakutenrewardBrowserBack = rakutenrewardBrowserBack;
    this.rakutenrewardBrowserClose = rakutenrewardBrowserClose;
    this.rakutenrewardBrowserForward = rakutenrewardBrowserForward;
    this.rakutenrewardBrowserNavigator = rakutenrewardBrowserNavigator;
    this.rakutenrewardBrowserProgress = rakutenrewardBrowserProgress;
    this.rakutenrewardBrowserRefresh = rakutenrewardBrowserRefresh;
    this.rakutenrewardBrowserTitle = rakutenrewardBrowserTitle;
    this.rakutenrewardBrowserToolbar = rakutenrewardBrowserToolbar;
    this.rakutenrewardBrowserWebview = rakutenrewardBrowserWebview;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardCoreBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, leaving the caller to add
    // the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardCoreBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root. Attaching, when asked,
    // happens afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.rakutenreward_core_browser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardCoreBrowserActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception, with
    // id still holding the ID that was just not found.
    missingId: {
      id = R.id.rakutenreward_browser_back;
      ImageButton rakutenrewardBrowserBack = rootView.findViewById(id);
      if (rakutenrewardBrowserBack == null) {
        break missingId;
      }

      id = R.id.rakutenreward_browser_close;
      ImageButton rakutenrewardBrowserClose = rootView.findViewById(id);
      if (rakutenrewardBrowserClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_browser_forward;
      ImageButton rakutenrewardBrowserForward = rootView.findViewById(id);
      if (rakutenrewardBrowserForward == null) {
        break missingId;
      }

      // The navigator container is checked after the back, close and forward buttons, so a missing
      // button is reported before a missing container.
      id = R.id.rakutenreward_browser_navigator;
      ConstraintLayout rakutenrewardBrowserNavigator = rootView.findViewById(id);
      if (rakutenrewardBrowserNavigator == null) {
        break missingId;
      }

      id = R.id.rakutenreward_browser_progress;
      ProgressBar rakutenrewardBrowserProgress = rootView.findViewById(id);
      if (rakutenrewardBrowserProgress == null) {
        break missingId;
      }

      id = R.id.rakutenreward_browser_refresh;
      ImageButton rakutenrewardBrowserRefresh = rootView.findViewById(id);
      if (rakutenrewardBrowserRefresh == null) {
        break missingId;
      }

      id = R.id.rakutenreward_browser_title;
      TextView rakutenrewardBrowserTitle = rootView.findViewById(id);
      if (rakutenrewardBrowserTitle == null) {
        break missingId;
      }

      id = R.id.rakutenreward_browser_toolbar;
      ConstraintLayout rakutenrewardBrowserToolbar = rootView.findViewById(id);
      if (rakutenrewardBrowserToolbar == null) {
        break missingId;
      }

      // The web view is checked last, so reaching the return means all nine lookups found a view.
      id = R.id.rakutenreward_browser_webview;
      WebView rakutenrewardBrowserWebview = rootView.findViewById(id);
      if (rakutenrewardBrowserWebview == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException when bind is given a root of another
      // type, even though every child was found.
      return new RakutenrewardCoreBrowserActivityBinding((ConstraintLayout) rootView,
          rakutenrewardBrowserBack, rakutenrewardBrowserClose, rakutenrewardBrowserForward,
          rakutenrewardBrowserNavigator, rakutenrewardBrowserProgress, rakutenrewardBrowserRefresh,
          rakutenrewardBrowserTitle, rakutenrewardBrowserToolbar, rakutenrewardBrowserWebview);
    }
    // For example, a layout lacking only the refresh button passes the earlier checks and gives a
    // message ending in that button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
