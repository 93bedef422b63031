/*
 * Relay screen started in place of a registration or password-reset page. It reads a custom
 * handler event from its launch intent, finishes the matching password or verify screen with a
 * custom result code, and closes itself. It reaches the other screen through that screen's static
 * finishActivityWithResult, which does nothing if the screen is already gone.
 */
package jp.co.valvilio.cordova.mobilelogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CustomHandlerActivity extends AppCompatActivity {
    public CustomHandlerActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        Bundle extras = null;

        if (intent != null) {
            extras = intent.getExtras();
        }

        // no bundle means no specified 'custom handler event'
        if (extras == null) {
            this.finish();
            return;
        }

        // An unrecognised event string matches none of the three checks, so only this activity
        // closes.
        String customHandlerEvent = extras.getString(AuthConstants.CustomHandlerEvent.KEY);
        if (customHandlerEvent == null) {
            this.finish();
            return;
        }

        // For example, the password screen's retrieve event finishes that screen with result code
        // 101 (RESULT_RETRIEVE_PASSWORD).
        if (customHandlerEvent.equals(AuthConstants.CustomHandlerEvent.PASSWORD_SCREEN_RETRIEVE_PASSWORD)) {
            PasswordActivityCustomHandlers.finishActivityWithResult(AuthConstants.RESULT_RETRIEVE_PASSWORD);
        } else if (customHandlerEvent.equals(AuthConstants.CustomHandlerEvent.PASSWORD_SCREEN_CREATE_ACCOUNT)) {
            PasswordActivityCustomHandlers.finishActivityWithResult(AuthConstants.RESULT_CREATE_NEW_ACCOUNT);
        } else if (customHandlerEvent.equals(AuthConstants.CustomHandlerEvent.VERIFY_SCREEN_RETRIEVE_PASSWORD)) {
            VerifyActivityCustomHandlers.finishActivityWithResult(AuthConstants.RESULT_RETRIEVE_PASSWORD);
        }

        // always terminates after calling a wrapped finish
        this.finish();
    }
}
