/*
 * View binding for the ad portal layout. Through inflate or bind, the constructor looks up the
 * three views by id once and tags the root. It declares no variables, so setVariable rejects every
 * id and executeBindings only clears the dirty flag. The binding holds view references and nothing
 * more.
 */
package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.cytevan.android.R;

/** Binding of rakutenreward_ui_ad_portal_activity: the ad portal: close, go-to-portal and the web view. */
public class RakutenrewardUiAdPortalActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rakutenrewardAdportalClose;

  @NonNull
  public final TextView rakutenrewardsdkAdportalGoportal;

  @NonNull
  public final WebView rakutenrewardsdkAdportalWebview;

  protected RakutenrewardUiAdPortalActivityBinding(@NonNull View root) {
    // A null component and zero observed fields: nothing is observed, so onFieldChange never
    // reports a change.
    super(null, root, 0);
    // bind expects a root from this layout, because findViewById gives null for an id the view
    // does not contain.
    this.rakutenrewardAdportalClose = root.findViewById(R.id.rakutenreward_adportal_close);
    this.rakutenrewardsdkAdportalGoportal = root.findViewById(R.id.rakutenrewardsdk_adportal_goportal);
    this.rakutenrewardsdkAdportalWebview = root.findViewById(R.id.rakutenrewardsdk_adportal_webview);
    setRootTag(root);
  }

  @NonNull
  public static RakutenrewardUiAdPortalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiAdPortalActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root itself is returned; it is added to the
    // parent afterwards only when asked and a parent exists.
    View root = inflater.inflate(R.layout.rakutenreward_ui_ad_portal_activity, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RakutenrewardUiAdPortalActivityBinding(root);
  }

  @NonNull
  public static RakutenrewardUiAdPortalActivityBinding bind(@NonNull View view) {
    return new RakutenrewardUiAdPortalActivityBinding(view);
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
    // False tells the caller that this binding does not know the variable id.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate; clearing the flag makes hasPendingBindings false until
    // the next invalidateAll.
    mDirty = false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change ever needs a rebind.
    return false;
  }
}
