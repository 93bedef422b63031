/*
 * Verification screen that stays open even when no user is logged in. It keeps a static reference
 * to itself so CustomHandlerActivity can finish it with a result code. The constructor sets the
 * reference, and onDestroy clears it only while this screen is still the stored one.
 */
package jp.co.valvilio.cordova.mobilelogin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import jp.co.valvilio.sdtd.user.ui.VerificationActivity;

public class VerifyActivityCustomHandlers extends VerificationActivity {
    /**
     * Holds the most recently constructed screen and is cleared when that screen is destroyed.
     */
    private static VerifyActivityCustomHandlers instance = null;

    /**
     * Does nothing when no verification screen exists; otherwise the result code is set before
     * finish so the caller receives it.
     */
    public static void finishActivityWithResult(int resultCode) {
        if (instance == null) {
            // cancel handler since no activity
            return;
        }
        instance.setResult(resultCode);
        instance.finish();
    }

    @Override
    protected void cancelIfNotLoggedIn() {
        // Intentionally a no-op: verification does not cancel itself
        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public VerifyActivityCustomHandlers() {
        super();
        instance = this;
    }

    public static class Builder extends VerificationActivity.Builder {
        private Context mContext;

        public Builder(@NonNull Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public Intent build() {
            Intent intent = super.build();
            intent.setClass(mContext, VerifyActivityCustomHandlers.class);
            return intent;
        }
    }
}
