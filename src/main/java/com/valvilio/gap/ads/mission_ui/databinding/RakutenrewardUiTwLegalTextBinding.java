/*
 * Plain view binding for the legal text layout; it only keeps and returns the inflated root.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.R;

/** View binding of rakutenreward_ui_tw_legal_text: the legal text block (no views are looked up). */
public final class RakutenrewardUiTwLegalTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RakutenrewardUiTwLegalTextBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiTwLegalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tw_legal_text, parent, false);
    // Parent is not null-checked: attachToParent true needs a non-null parent, while false returns
    // the root detached, with layout params from parent if one is given.
    if (attachToParent) parent.addView(root);
    return new RakutenrewardUiTwLegalTextBinding(root);
  }
}
