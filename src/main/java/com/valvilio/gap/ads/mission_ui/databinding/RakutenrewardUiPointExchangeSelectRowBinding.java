/*
 * Holds the card, image and title views of one exchange destination, looked up by id when the
 * binding is built. It declares no variables: setVariable rejects every id and executeBindings
 * only clears the dirty flag. The holder of the binding therefore writes the image and title
 * itself.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_point_exchange_select_row: one exchange destination card. */
public class RakutenrewardUiPointExchangeSelectRowBinding extends ViewDataBinding {
  @NonNull
  public final CardView rakutenrewardPointDstCardview;

  @NonNull
  public final ImageView rakutenrewardPointDstImg;

  @NonNull
  public final TextView rakutenrewardPointDstTitle;

  protected RakutenrewardUiPointExchangeSelectRowBinding(@NonNull View root) {
    // No binding component and no observable fields. setRootTag then tags the root with this
    // binding for later lookup from the view.
    super(null, root, 0);
    this.rakutenrewardPointDstCardview = root.findViewById(R.id.rakutenreward_point_dst_cardview);
    this.rakutenrewardPointDstImg = root.findViewById(R.id.rakutenreward_point_dst_img);
    this.rakutenrewardPointDstTitle = root.findViewById(R.id.rakutenreward_point_dst_title);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSelectRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSelectRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params without attaching, then attaches only if
    // attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.rakutenreward_ui_point_exchange_select_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiPointExchangeSelectRowBinding(root);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSelectRowBinding bind(@NonNull View view) {
    return new RakutenrewardUiPointExchangeSelectRowBinding(view);
  }

  /** Set by every change, cleared once executeBindings has run. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    // Scheduling a rebind here has no visible effect, as executeBindings sets none of the three
    // views.
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until the first executeBindings.
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
