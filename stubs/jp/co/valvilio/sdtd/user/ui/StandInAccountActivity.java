// Stand-in for the sign-in SDK's login and account-settings screens (in-house, not served): signs a user in
// with the id and password typed, or signs the user out; answers RESULT_OK / RESULT_CANCELED.
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.co.valvilio.sdtd.user.LoginManager;

public class StandInAccountActivity extends Activity {
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_LOGIN = "login";
    public static final String MODE_SETTINGS = "settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button action = new Button(this);
        if (MODE_SETTINGS.equals(getIntent().getStringExtra(EXTRA_MODE))) {
            action.setText("Log out");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().getLoginService().logout();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            final EditText user = new EditText(this);
            user.setHint("User ID");
            final EditText password = new EditText(this);
            password.setHint("Password");
            root.addView(user);
            root.addView(password);
            action.setText("Log in");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = user.getText().toString().trim();
                    if (id.isEmpty() || password.getText().length() == 0) {
                        return;
                    }
                    LoginManager.getInstance().getLoginService().login(id, password.getText().toString());
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        root.addView(action);
        setContentView(root);
    }
}
