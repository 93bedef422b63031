/*
 * Reads and writes barcode-related settings in one private SharedPreferences file named after the
 * app package: a hashed user ID, plus a device-compatibility cache time, status code and message.
 * Every setter writes through apply(), so the new value is visible to later getters at once while
 * the disk write happens in the background. The getters fall back to defaults when a key is
 * absent, except the hashed user ID, which must be stored before it is read.
 */
package jp.co.valvilio.pointpartner.barcode.utility;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class BarcodePreferenceUtils {
    private static final String HASHED_USER_ID = "rpc.barcode.id";
    private static final String DEVICE_COMPAT_CACHE_TIME = "rpc.barcode.dc.time";
    private static final String COMPATIBILITY_STATUS = "rpc.barcode.dc.status";
    private static final String COMPATIBILITY_MESSAGE = "rpc.barcode.dc.message";

    /**
     * Throws IllegalStateException when the ID is absent or empty, so setHashedUsername must have
     * stored a non-empty value first; otherwise returns the stored string.
     */
    public static String getHashedUsername(@NonNull Context context) {
        String accNum;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (preferences.getString(HASHED_USER_ID, "").isEmpty()) {
            throw new IllegalStateException("Hashed Username is not set yet.");
        } else {
            accNum = preferences.getString(HASHED_USER_ID, "");
        }
        return accNum;
    }

    /**
     * Storing an empty string here makes the next getHashedUsername call throw.
     */
    public static void setHashedUsername(@NonNull Context context, String username) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HASHED_USER_ID, username);
        editor.apply();
    }

    /**
     * Returns 0 when no time was ever stored; the value is whatever long the caller saved, with no
     * unit enforced here.
     */
    public static long getDeviceCompatibilityCacheTime(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(DEVICE_COMPAT_CACHE_TIME, 0);
    }

    public static void setDeviceCompatibilityCacheTime(@NonNull Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(DEVICE_COMPAT_CACHE_TIME, time);
        editor.apply();
    }

    /**
     * The caller's defaultValue is returned only when no status has been stored.
     */
    public static int getCompatibilityStatus(@NonNull Context context, int defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(COMPATIBILITY_STATUS, defaultValue);
    }

    public static void setCompatibilityStatus(@NonNull Context context, int status) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(COMPATIBILITY_STATUS, status);
        editor.apply();
    }

    public static void setCompatibilityMessage(@NonNull Context context, String message) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COMPATIBILITY_MESSAGE, message);
        editor.apply();
    }

    /**
     * Returns an empty string when no message has been stored.
     */
    public static String getCompatibilityMessage(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(COMPATIBILITY_MESSAGE, "");
    }
}
