/*
 * Password login screen that keeps a static reference to itself, so code without a handle to it
 * can finish it with a chosen result code. The constructor sets the reference. onDestroy clears it
 * only while the destroyed screen is still the stored one, so a newer screen's reference survives.
 */
package jp.co.valvilio.cordova.mobilelogin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import jp.co.valvilio.sdtd.user.ui.PasswordLoginActivity;

public class PasswordActivityCustomHandlers extends PasswordLoginActivity {
  /**
   * Holds the most recently constructed screen and is cleared when that screen is destroyed.
   */
  private static PasswordActivityCustomHandlers instance = null;

  public static void finishActivityWithResult(int resultCode) {
    if (instance == null) {
      // cancel handler since no activity
      return;
    }
    // setResult comes before finish so the result code reaches the screen that started this one.
    instance.setResult(resultCode);
    instance.finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
  }

  public PasswordActivityCustomHandlers() {
    super();
    instance = this;
  }

  public static class Builder extends PasswordLoginActivity.Builder {
    private Context mContext;

    public Builder(@NonNull Context context) {
      super(context);
      mContext = context;
    }

    /**
     * Keeps the parent builder's intent and extras but retargets the intent at this subclass, so
     * the static handle gets set when the screen starts.
     */
    @Override
    public Intent build() {
      Intent intent = super.build();
      intent.setClass(mContext, PasswordActivityCustomHandlers.class);
      return intent;
    }
  }
}
