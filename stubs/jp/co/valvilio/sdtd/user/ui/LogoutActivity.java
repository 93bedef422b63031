// Stand-in for the sign-in SDK's logout screen (in-house, not served): the stand-in account screen's log-out.
package jp.co.valvilio.sdtd.user.ui;

import android.content.Context;
import android.content.Intent;

public class LogoutActivity extends StandInAccountActivity {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent build() {
            return new Intent(context, LogoutActivity.class).putExtra(EXTRA_MODE, MODE_SETTINGS);
        }
    }
}
