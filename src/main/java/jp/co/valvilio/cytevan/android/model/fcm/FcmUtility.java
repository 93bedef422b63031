/*
 * Keeps the device id in a private SharedPreferences file named after the app package; saving and
 * clearing both go through getDefaultPreferences, so they work on the same file and the same
 * "deviceid" key.
 */
package jp.co.valvilio.cytevan.android.model.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.valvilio.cytevan.android.ui.RpcApp;

public class FcmUtility {

    private static final FcmUtility instance = new FcmUtility();

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void saveDeviceId(Context context) {
        final SharedPreferences prefs = FcmUtility.getDefaultPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("deviceid", RpcApp.deviceId);
        edit.apply();
    }

    public static void clearDeviceId(Context context) {
        final SharedPreferences prefs = FcmUtility.getDefaultPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        // Clearing stores an empty string rather than removing the key, so a later read finds ""
        // and not a missing entry.
        edit.putString("deviceid", "");
        edit.apply();
    }
}
