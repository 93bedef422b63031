// Stand-in for the sign-in SDK's UI helpers (in-house, not served): a toast message, the login form's privacy notice, hiding the keyboard.
package jp.co.valvilio.sdtd.user.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import jp.co.valvilio.sdtd.user.R;

public final class Utils {
    private Utils() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static CharSequence getPrivacyPolicyNotice(Context context) {
        return context.getText(R.string.user__privacy_policy_notice);
    }

    public static void hideKeyboard(Activity activity, View[] views) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
