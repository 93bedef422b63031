// Stand-in for the sign-in SDK's password verification screen (in-house, not served): the signed-in user types
// the password again; RESULT_OK when it matches, RESULT_CANCELED when no one is signed in.
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;

public class VerificationActivity extends Activity {
    private static final String EXTRA_MESSAGE = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelIfNotLoggedIn();
        if (isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        final EditText password = new EditText(this);
        password.setHint("Password");
        Button verify = new Button(this);
        verify.setText("Verify");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager manager = LoginManager.getInstance();
                try {
                    String expected = manager.getAccountService().getPassword(manager.getLoginService().getUserId());
                    if (expected.equals(password.getText().toString())) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (AuthException e) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        root.addView(message);
        root.addView(password);
        root.addView(verify);
        setContentView(root);
    }

    /** Ends the screen, cancelled, when no one is signed in. */
    protected void cancelIfNotLoggedIn() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, VerificationActivity.class);
        }

        public Builder message(String message) {
            intent.putExtra(EXTRA_MESSAGE, message);
            return this;
        }

        public Builder help(String helpUrl) {
            intent.putExtra("help", helpUrl);
            return this;
        }

        public Builder privacyPolicy(String privacyPolicyUrl) {
            intent.putExtra("privacy_policy", privacyPolicyUrl);
            return this;
        }

        public Builder passwordReset(String passwordResetUrl) {
            intent.putExtra("password_reset", passwordResetUrl);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
