/*
 * Plain view binding for one settings row: a title text view and a switch, found once in the
 * constructor and then read by the caller. There is no rebind cycle, and getRoot returns the
 * inflated root.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.R;

/** View binding of rakutenreward_ui_setting_row: a label and its switch. */
public final class RakutenrewardUiSettingRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rakutenrewardMoreTitle;

  @NonNull
  public final SwitchCompat rakutenrewardSettingswitch;

  private RakutenrewardUiSettingRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.rakutenrewardMoreTitle = rootView.findViewById(R.id.rakutenreward_more_title);
    this.rakutenrewardSettingswitch = rootView.findViewById(R.id.rakutenreward_settingswitch);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiSettingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_setting_row, parent, false);
    // Unlike the data-binding classes, this method does not check parent, so a caller passing
    // attachToParent true must also pass a non-null parent.
    if (attachToParent) parent.addView(root);
    return new RakutenrewardUiSettingRowBinding(root);
  }
}
