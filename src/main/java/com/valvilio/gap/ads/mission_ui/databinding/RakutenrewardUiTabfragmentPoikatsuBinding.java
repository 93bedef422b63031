/*
 * Exposes a progress bar and a web view for a web-page tab. The constructor finds both views and
 * tags the root, and the two inflate overloads and bind are the only ways in. No state is bound
 * from data, so the caller shows or hides the progress bar and loads the page through the public
 * fields. The binding's own cycle is just the dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_tabfragment_poikatsu: progress bar and web view of the Poikatsu page. */
public class RakutenrewardUiTabfragmentPoikatsuBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar rakutenrewardPoikatsuProgress;

  @NonNull
  public final WebView rakutenrewardPoikatsuWebview;

  protected RakutenrewardUiTabfragmentPoikatsuBinding(@NonNull View root) {
    super(null, root, 0);
    this.rakutenrewardPoikatsuProgress = root.findViewById(R.id.rakutenreward_poikatsu_progress);
    this.rakutenrewardPoikatsuWebview = root.findViewById(R.id.rakutenreward_poikatsu_webview);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentPoikatsuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentPoikatsuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_poikatsu, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiTabfragmentPoikatsuBinding(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentPoikatsuBinding bind(@NonNull View view) {
    return new RakutenrewardUiTabfragmentPoikatsuBinding(view);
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
