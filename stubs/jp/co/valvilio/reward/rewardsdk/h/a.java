// Stand-in for the old reward SDK's store of the app code last registered with its server (vendor internals, not served).
package jp.co.valvilio.reward.rewardsdk.h;

import android.content.Context;
import android.content.SharedPreferences;

public class a {
    private static SharedPreferences prefs;

    public static String a(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("rewardsdk", Context.MODE_PRIVATE);
        return prefs.getString("appCode", null);
    }

    /** Keeps the app code the server now holds. */
    public static void b(String appCode) {
        if (prefs != null) {
            prefs.edit().putString("appCode", appCode).apply();
        }
    }
}
