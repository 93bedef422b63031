/*
 * Binds the point layout, whose FrameLayout root holds an image and a mission point text, keeping
 * both children as fields. inflate builds the view and hands it to bind. bind finds both children
 * by id and throws, naming the first one that is absent, so neither field is ever null.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvilio.gap.ads.mission_core.R;

public final class RakutenrewardCorePointLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rakutenrewardMissionPoint;

  private RakutenrewardCorePointLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView rakutenrewardMissionPoint) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.rakutenrewardMissionPoint = rakutenrewardMissionPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardCorePointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardCorePointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. The view is added below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rakutenreward_core_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout for the cast at the end. If imageView is missing, the exception
   * names it and the point text is never looked up.
   */
  @NonNull
  public static RakutenrewardCorePointLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_point;
      TextView rakutenrewardMissionPoint = rootView.findViewById(id);
      if (rakutenrewardMissionPoint == null) {
        break missingId;
      }

      return new RakutenrewardCorePointLayoutBinding((FrameLayout) rootView, imageView,
          rakutenrewardMissionPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
