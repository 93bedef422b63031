package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;

/**
 * Whether this device still has to pass SMS auth, kept in the SDK's preferences.
 */
final class SmsAuthUtils {
    private static final String PREFS = "jp.co.valvilio.pointpartner.sms_auth";
    private static final String KEY_AUTH_REQUIRED = "auth_required";

    private SmsAuthUtils() {
    }

    static boolean isAuthRequired(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AUTH_REQUIRED, true);
    }

    static void setAuthRequired(Context context, boolean required) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH_REQUIRED, required).apply();
    }
}
