/*
 * Displays two point values from a PointExchangeSuccessViewModel. setViewModel moves one shared
 * callback from the old model's two observables to the new model's, and the callback marks the
 * binding dirty and schedules a rebind. executeBindings then writes both values as text and runs
 * the included toolbar's bindings. The link view is exposed to the caller and is not bound.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeSuccessViewModel;

import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_point_exchange_success: exchanged and available points, contact link. */
public class RakutenrewardUiPointExchangeSuccessBinding extends ViewDataBinding {
  @NonNull
  public final RakutenrewardUiToolbarBinding rakutenrewardToolbar;

  @NonNull
  public final TextView link;

  @NonNull
  final TextView pointView;

  @NonNull
  final TextView availableView;

  @Nullable
  private PointExchangeSuccessViewModel mViewModel;

  /**
   * One callback serves both observables: a change to either one sets mDirty and schedules a
   * rebind, which rewrites both texts.
   */
  private final Observable.OnPropertyChangedCallback onPointChanged = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      mDirty = true;
      requestRebind();
    }
  };

  protected RakutenrewardUiPointExchangeSuccessBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardToolbar = RakutenrewardUiToolbarBinding.bind(root.findViewById(R.id.rakutenreward_toolbar));
    this.link = root.findViewById(R.id.link);
    this.pointView = root.findViewById(R.id.rakutenreward_pointexchange_success_point);
    this.availableView = root.findViewById(R.id.rakutenreward_pointexchange_success_available);
    // Makes this binding the toolbar's container, so the toolbar's rebind requests go through it.
    setContainedBinding(rakutenrewardToolbar);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiPointExchangeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // The only factory. It inflates with no parent, so the root's layout attributes are ignored
    // and the view is returned unattached.
    return new RakutenrewardUiPointExchangeSuccessBinding(
        inflater.inflate(R.layout.rakutenreward_ui_point_exchange_success, null, false));
  }

  @Nullable
  public PointExchangeSuccessViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable PointExchangeSuccessViewModel viewModel) {
    // Detaching first keeps a replaced model from triggering rebinds. Setting the same model again
    // removes and re-adds the callback, so it stays registered once.
    if (mViewModel != null) {
      mViewModel.getPoint().removeOnPropertyChangedCallback(onPointChanged);
      mViewModel.getAvailablePoint().removeOnPropertyChangedCallback(onPointChanged);
    }
    mViewModel = viewModel;
    if (viewModel != null) {
      viewModel.getPoint().addOnPropertyChangedCallback(onPointChanged);
      viewModel.getAvailablePoint().addOnPropertyChangedCallback(onPointChanged);
    }
    mDirty = true;
    requestRebind();
  }

  /** Set by every change, cleared once executeBindings has written the views. */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty || rakutenrewardToolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Only the view model id is accepted, and a value of another type fails the cast.
    if (variableId == com.valvilio.gap.ads.mission_ui.BR.viewModel) {
      setViewModel((PointExchangeSuccessViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before the reads, so a change during binding requests another pass.
    mDirty = false;
    PointExchangeSuccessViewModel viewModel = mViewModel;
    // With a null model the texts keep whatever they showed before. A point of 300 is written as
    // "300".
    if (viewModel != null) {
      pointView.setText(String.valueOf(viewModel.getPoint().get()));
      availableView.setText(String.valueOf(viewModel.getAvailablePoint().get()));
    }
    executeBindingsOn(rakutenrewardToolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
