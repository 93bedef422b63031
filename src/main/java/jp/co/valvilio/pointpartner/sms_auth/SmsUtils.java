/*
 * Static helpers backed by the app's private SharedPreferences file, named after the package.
 * getDeviceId prefers the system ANDROID_ID. Only when that is null or empty does it fall back to
 * an ID stored in preferences, creating and saving one on first use so later calls return the same
 * value. The same file holds an audit-lock flag that defaults to false until enabled.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class SmsUtils {

    private static final String SMS_AUTH_DEVICE_ID = "device_id";
    private static final String SMS_AUTH_USER_AUDIT_LOCKED = "user_audit_locked";

    private SmsUtils() {}

    static String getDeviceId(@NonNull Context context) {

        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getSmsAuthDeviceId(context);

            if (TextUtils.isEmpty(deviceId)) {
                // The "rkt" prefix plus a random UUID marks a generated ID; it is saved so the
                // next call finds it instead of generating another.
                deviceId = "rkt" + UUID.randomUUID().toString();
                setSmsAuthDeviceID(context, deviceId);
            }
        }

        return deviceId;
    }

    private static String getSmsAuthDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(SMS_AUTH_DEVICE_ID, "");
    }

    private static void setSmsAuthDeviceID(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SMS_AUTH_DEVICE_ID, deviceId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the ID can be read back straight away.
        editor.apply();
    }

    public static boolean isUserAuditLocked(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // False when the flag has never been written.
        return sharedPreferences.getBoolean(SMS_AUTH_USER_AUDIT_LOCKED, false);
    }

    private static void setUserAuditLocked(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SMS_AUTH_USER_AUDIT_LOCKED, state);
        // Writes asynchronously with apply, like the device ID.
        editor.apply();
    }

    public static void enableUserAuditLocked(Context context) {
        setUserAuditLocked(context, true);
    }

    public static void disableUserAuditLocked(Context context) {
        setUserAuditLocked(context, false);
    }

}
