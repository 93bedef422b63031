/*
 * Exposes the home tab's web view and the frame that hosts the global ad space. Construction goes
 * through either inflate overload or bind, and each route finds both views and tags the root.
 * Nothing is bound from data: setVariable rejects every id and executeBindings only clears the
 * dirty flag, so the caller loads pages and places ad views into the frame.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_tabfragment_home: the home tab: ad web view and the global ad space. */
public class RakutenrewardUiTabfragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final WebView adwebview;

  @NonNull
  public final FrameLayout globaladspace;

  protected RakutenrewardUiTabfragmentHomeBinding(@NonNull View root) {
    super(null, root, 0);
    this.adwebview = root.findViewById(R.id.adwebview);
    this.globaladspace = root.findViewById(R.id.globaladspace);
    // Tagging the root links the view back to this binding, which the data-binding runtime relies
    // on when it looks up a binding from an existing view.
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_home, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiTabfragmentHomeBinding(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentHomeBinding bind(@NonNull View view) {
    return new RakutenrewardUiTabfragmentHomeBinding(view);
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
