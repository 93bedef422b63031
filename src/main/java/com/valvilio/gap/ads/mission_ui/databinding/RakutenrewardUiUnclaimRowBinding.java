/*
 * Wraps one inflated unclaimed-row layout. Both inflate and bind end in the constructor, which
 * looks up each view once by id: the image, the title, instruction, date, point and point-label
 * texts, and the claim button. The binding holds no variables, so setVariable refuses every id and
 * executeBindings only clears the dirty flag; callers fill the views directly through the public
 * fields.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_unclaim_row: one unclaimed achievement with its claim button. */
public class RakutenrewardUiUnclaimRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardUnclaimimage;

  @NonNull
  public final TextView rakutenrewardUnclaimTitle;

  @NonNull
  public final TextView rakutenrewardUnclaimInstruction;

  @NonNull
  public final TextView rakutenrewardUnclaimDate;

  @NonNull
  public final TextView rakutenrewardClaimpoint;

  @NonNull
  public final TextView rakutenrewardClaimpointLabel;

  @NonNull
  public final Button rakutenrewardClaimbutton;

  protected RakutenrewardUiUnclaimRowBinding(@NonNull View root) {
    // Declares zero observed local fields, so onFieldChange is never asked about a change.
    super(null, root, 0);
    // findViewById searches root and all its descendants, so bind works on any view that contains
    // these ids somewhere below it.
    this.rakutenrewardUnclaimimage = root.findViewById(R.id.rakutenreward_unclaimimage);
    this.rakutenrewardUnclaimTitle = root.findViewById(R.id.rakutenreward_unclaim_title);
    this.rakutenrewardUnclaimInstruction = root.findViewById(R.id.rakutenreward_unclaim_instruction);
    this.rakutenrewardUnclaimDate = root.findViewById(R.id.rakutenreward_unclaim_date);
    this.rakutenrewardClaimpoint = root.findViewById(R.id.rakutenreward_claimpoint);
    this.rakutenrewardClaimpointLabel = root.findViewById(R.id.rakutenreward_claimpoint_label);
    this.rakutenrewardClaimbutton = root.findViewById(R.id.rakutenreward_claimbutton);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the row joins the
    // parent only through the explicit addView below.
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiUnclaimRowBinding(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimRowBinding bind(@NonNull View view) {
    return new RakutenrewardUiUnclaimRowBinding(view);
  }

  /** Set by every change, cleared once executeBindings has run. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Returns false for every id because this layout declares no variables to set.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write into the views, so running the bindings only records that none are
    // pending.
    mDirty = false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
