/*
 * Holds the two views of the deep-link screen, a toolbar container and a web view, under a
 * ConstraintLayout root. inflate loads the layout, and bind finds both children and throws if
 * either is absent.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvilio.gap.ads.mission_core.R;

public final class RakutenrewardCoreDeeplinkActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rakutenrewardToolbar;

  @NonNull
  public final WebView rakutenrewardWebview;

  private RakutenrewardCoreDeeplinkActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rakutenrewardToolbar, @NonNull WebView rakutenrewardWebview) {
    this.rootView = rootView;
    this.rakutenrewardToolbar = rakutenrewardToolbar;
    this.rakutenrewardWebview = rakutenrewardWebview;
  }

  @NonNull
  public View getRoot() {
    // Both root getters return the same object, and this one only widens its type to View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardCoreDeeplinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardCoreDeeplinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never passed to the inflater, so the layout root itself is returned and bound.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rakutenreward_core_deeplink_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardCoreDeeplinkActivityBinding bind(@NonNull View rootView) {
    int id;
    // If the toolbar is missing, the second lookup never runs. The message then names the toolbar
    // even when the web view is missing too.
    missingId: {
      id = R.id.rakutenreward_toolbar;
      ConstraintLayout rakutenrewardToolbar = rootView.findViewById(id);
      if (rakutenrewardToolbar == null) {
        break missingId;
      }

      id = R.id.rakutenreward_webview;
      WebView rakutenrewardWebview = rootView.findViewById(id);
      if (rakutenrewardWebview == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new RakutenrewardCoreDeeplinkActivityBinding((ConstraintLayout) rootView,
          rakutenrewardToolbar, rakutenrewardWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
