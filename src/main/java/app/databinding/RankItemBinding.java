/*
 * Holds the root ConstraintLayout of a rank item view and returns it from getRoot; no other view
 * is kept as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Implements androidx ViewBinding, so code that takes any ViewBinding can reach this row's root
 * through getRoot.
 */
public final class RankItemBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public RankItemBinding(ConstraintLayout rootView,
                            ConstraintLayout constraintLayout,
                            ConstraintLayout constraintLayout2,
                            ImageView titleText,
                            ImageView binding,
                            RelativeLayout iconView,
                            RelativeLayout transform,
                            View imageView,
                            FontableTextView bannerLayout,
                            FontableTextView titleText2,
                            FontableTextView subtitleText,
                            FontableTextView resources,
                            FontableTextView contentLayout,
                            FontableTextView theme) {
        // Only rootView becomes a field, and getRoot returns this same object.
        this.rootLayout = rootView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
