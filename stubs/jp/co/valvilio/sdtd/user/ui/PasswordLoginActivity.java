// Stand-in for the sign-in SDK's password login screen (in-house, not served): the stand-in login form.
package jp.co.valvilio.sdtd.user.ui;

import android.content.Context;
import android.content.Intent;

public class PasswordLoginActivity extends StandInAccountActivity {

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, PasswordLoginActivity.class).putExtra(EXTRA_MODE, MODE_LOGIN);
        }

        public Builder help(Intent help) {
            intent.putExtra("help", help);
            return this;
        }

        public Builder privacyPolicy(Intent privacyPolicy) {
            intent.putExtra("privacy_policy", privacyPolicy);
            return this;
        }

        public Builder registration(Intent registration) {
            intent.putExtra("registration", registration);
            return this;
        }

        public Builder passwordReset(Intent passwordReset) {
            intent.putExtra("password_reset", passwordReset);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
