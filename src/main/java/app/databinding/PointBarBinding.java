/*
 * View-binding holder for a bar with a total-point view and a toolbar, whose root can be one of
 * three layout types. Each constructor records the root type it received in layoutKind, and
 * getRoot uses that number to cast the stored Object back to a View. The static bind method looks
 * up both children by ID under the given view. When both are found it builds the RelativeLayout,
 * View and Toolbar variant; otherwise it throws with the name of the missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class PointBarBinding implements androidx.viewbinding.ViewBinding {
  public final Object root;

  public final Object totalPointView;

  public final Object toolbar;

  /**
   * Set once per constructor: 0 LinearLayout, 1 ConstraintLayout, 2 RelativeLayout with text
   * views, 3 RelativeLayout with a View and a Toolbar.
   */
  public final int layoutKind;

  public PointBarBinding(ConstraintLayout root, FontableTextView totalPointView,
      FontableTextView toolbar) {
    this.root = root;
    this.totalPointView = totalPointView;
    this.toolbar = toolbar;
    this.layoutKind = 1;
  }

  public PointBarBinding(LinearLayout root, FontableTextView totalPointView,
      FontableTextView toolbar) {
    this.root = root;
    this.totalPointView = totalPointView;
    this.toolbar = toolbar;
    this.layoutKind = 0;
  }

  public PointBarBinding(RelativeLayout root, FontableTextView totalPointView,
      FontableTextView toolbar) {
    this.root = root;
    this.totalPointView = totalPointView;
    this.toolbar = toolbar;
    this.layoutKind = 2;
  }

  /**
   * Chosen over the other RelativeLayout constructor when the second and third arguments are typed
   * View and Toolbar; this is the only one bind uses.
   */
  public PointBarBinding(RelativeLayout root, View totalPointView, Toolbar toolbar) {
    this.root = root;
    this.totalPointView = totalPointView;
    this.toolbar = toolbar;
    this.layoutKind = 3;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (layoutKind) {
      case 0: {
       return (LinearLayout) root;
      }
      case 1: {
       return (ConstraintLayout) root;
      }
      case 2: {
       return (RelativeLayout) root;
      }
      // layoutKind 3 lands here and, like 2, is returned as a RelativeLayout.
      default: {
       return (RelativeLayout) root;
      }
    }
  }

  @NonNull
  public static PointBarBinding bind(@NonNull View view) {
        int id;
        // Each lookup stores its ID before searching, so a break leaves id naming the first
        // missing view. For example, if bar_total_point is found but no toolbar exists, id is
        // R.id.toolbar.
        missingId: {
      id = R.id.bar_total_point;
      View totalPointView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bar_total_point);
      if (totalPointView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the passed view to RelativeLayout throws ClassCastException if the root is of
      // another type.
      return new PointBarBinding((RelativeLayout) view, totalPointView, toolbar);
    }
    // Converts the numeric ID into its resource name so the exception message names the missing
    // view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
