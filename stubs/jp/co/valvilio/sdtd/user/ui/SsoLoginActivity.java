// Stand-in for the sign-in SDK's single sign-on screen (in-house, not served): with no other signed-in app to
// share, it opens the password login it was given and answers with that screen's result.
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SsoLoginActivity extends Activity {
    private static final String EXTRA_PASSWORD_LOGIN = "password_login";
    private static final int REQUEST_PASSWORD_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent passwordLogin = getIntent().getParcelableExtra(EXTRA_PASSWORD_LOGIN);
        if (passwordLogin == null) {
            passwordLogin = new Intent(this, PasswordLoginActivity.class);
        }
        if (savedInstanceState == null) {
            startActivityForResult(passwordLogin, REQUEST_PASSWORD_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    public static class Builder {
        private final Context context;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, SsoLoginActivity.class);
        }

        public Builder passwordInputLogin(Intent passwordLogin) {
            intent.putExtra(EXTRA_PASSWORD_LOGIN, passwordLogin);
            return this;
        }

        public Builder help(Intent help) {
            intent.putExtra("help", help);
            return this;
        }

        public Builder privacyPolicy(Intent privacyPolicy) {
            intent.putExtra("privacy_policy", privacyPolicy);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
