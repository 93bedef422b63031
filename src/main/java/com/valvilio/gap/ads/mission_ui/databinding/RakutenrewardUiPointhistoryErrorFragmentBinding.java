/*
 * Gives typed access to the point history error layout: one child found by id is wrapped in a
 * ViewBinding whose getRoot returns it. A parent PointViewModel can be set, but it is only stored
 * for the getter and triggers a rebind. executeBindings changes no view and just clears the dirty
 * flag.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import com.valvilio.gap.ads.mission_ui.viewmodel.PointViewModel;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_pointhistory_error_fragment: the point history error message. */
public class RakutenrewardUiPointhistoryErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewBinding rakutenrewardPointhistoryErrorMessage;

  @Nullable
  private PointViewModel mParentViewModel;

  protected RakutenrewardUiPointhistoryErrorFragmentBinding(@NonNull View root) {
    // Zero observable fields and no binding component, so no field listeners are registered.
    super(null, root, 0);
    // Looked up once; the wrapper keeps returning this same view, or null if the layout lacks the
    // id.
    final View rakutenrewardPointhistoryErrorMessageView = root.findViewById(R.id.rakutenreward_pointhistory_error_message);
    this.rakutenrewardPointhistoryErrorMessage = () -> rakutenrewardPointhistoryErrorMessageView;
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is added by hand when attachToParent
    // is true and parent is non-null.
    View root = inflater.inflate(R.layout.rakutenreward_ui_pointhistory_error_fragment, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiPointhistoryErrorFragmentBinding(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryErrorFragmentBinding bind(@NonNull View view) {
    return new RakutenrewardUiPointhistoryErrorFragmentBinding(view);
  }

  @Nullable
  public PointViewModel getParentViewModel() {
    return mParentViewModel;
  }

  public void setParentViewModel(@Nullable PointViewModel value) {
    mParentViewModel = value;
    invalidateAll();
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
    // Every id is rejected, so the parent view model reaches this binding only through
    // setParentViewModel.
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
