/*
 * Stores the SDK's flags, barcode-delay state and user rank in the SharedPreferences file named
 * after the app's package. Almost every key is the stored hashed user name plus a suffix, so each
 * user keeps separate values and switching users switches which flags are read. Those per-user
 * accessors call getHashedUsername first and so throw IllegalStateException until
 * setHashedUsername has stored a non-empty value. Writes use apply, so they reach memory at once
 * and disk asynchronously. The hashed name itself and the cash snackbar flag use fixed keys and
 * are shared by all users on the device.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class RPCPreferenceUtils {

    private static final String SET_TERMS_CONDITIONS = ".rpc.terms_conditions";
    private static final String USER_GUIDE_SHOWN = ".rpc.user_guide_shown";
    private static final String OVERLAY_SHOWN = ".rpc.overlay_shown_v3";
    private static final String BARCODE_DELAY_STATUS = ".rpc.barcode_delay";
    private static final String BARCODE_DELAY_START_TIME = ".barcode_t";
    private static final String PERMISSION_PENDING = ".rpc.register_permission";
    /**
     * Unlike the other keys this one has no hashed-name prefix, since it is what the prefix is
     * read from.
     */
    private static final String HASHED_USERNAME = "rpc.hashed_username";
    private static final String USER_INFO_CHECKED = ".rpc.user_info_checked";
    private static final String CAN_NOT_USE_POINTS_DISMISSED = ".can_use_points_dismissed";
    private static final String USER_RANK = ".rpc.rank_v2";
    /**
     * overlayShown compares the stored int with this value, so changing it makes an earlier stored
     * "shown" read as not shown.
     */
    private static final int OVERLAY_VERSION = 1;

    static String getHashedUsername(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // An empty string counts as unset, so storing an empty hashed name makes every per-user
        // accessor throw afterwards.
        if (settings.getString(HASHED_USERNAME, "").isEmpty())
            throw new IllegalStateException("Hashed Username is not set yet.");
        return settings.getString(HASHED_USERNAME, "");
    }

    static void setHashedUsername(@NonNull Context context, String hashedUsername) {

        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HASHED_USERNAME, hashedUsername);
        editor.apply();
    }

    static void setTermsConditionsAccepted(@NonNull Context context, boolean accepted) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(getHashedUsername(context) + SET_TERMS_CONDITIONS, accepted);
        editor.apply();
    }

    static boolean isTermsConditionsAccepted(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getBoolean(getHashedUsername(context) + SET_TERMS_CONDITIONS, false);
    }

    static void setUserGuideShown(@NonNull Context context, boolean shown) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(getHashedUsername(context) + USER_GUIDE_SHOWN, shown);
        editor.apply();
    }

    static boolean userGuideShown(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getBoolean(getHashedUsername(context)
                + USER_GUIDE_SHOWN, false);
    }

    public static void setOverlayShown(@NonNull Context context, boolean shown) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the current overlay version for shown and 0 otherwise, rather than a boolean.
        editor.putInt(getHashedUsername(context) + OVERLAY_SHOWN, shown ? OVERLAY_VERSION : 0);
        editor.apply();
    }

    static boolean overlayShown(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        return settings.getInt(getHashedUsername(context)
                + OVERLAY_SHOWN, 0) == OVERLAY_VERSION;
    }

    /**
     * Returns an empty string when no status has been stored for this user.
     */
    static String getBarcodeDelayStatus(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(getHashedUsername(context) + BARCODE_DELAY_STATUS, "");
    }

    static void setBarcodeDelayStatus(@NonNull Context context, String status) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(getHashedUsername(context) + BARCODE_DELAY_STATUS, status).apply();
    }

    /**
     * The caller's default is returned when this user has no stored start time.
     */
    static long getDelayBarcodeStartTime(@NonNull Context context, long defaultTime) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getLong(getHashedUsername(context) + BARCODE_DELAY_START_TIME, defaultTime);
    }

    static void setDelayBarcodeStartTime(@NonNull Context context, long time) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(getHashedUsername(context) + BARCODE_DELAY_START_TIME, time).apply();
    }

    static void setUserRank(@NonNull Context context, int userRank) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(getHashedUsername(context) + USER_RANK, userRank);
        editor.apply();
    }

    static int getUserRank(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        // Defaults to 0 when no rank has been stored for this user.
        return settings.getInt(getHashedUsername(context)
                + USER_RANK, 0);
    }

    static boolean showCanNotUsePointsDialog(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true, so the dialog shows until a false is stored for this user.
        return settings.getBoolean(getHashedUsername(context)
                + CAN_NOT_USE_POINTS_DISMISSED, true);
    }

    static void setShowCanNotUsePointsDialog(@NonNull Context context, boolean dismissed) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The stored value is exactly what showCanNotUsePointsDialog returns; passing false hides
        // the dialog for this user.
        editor.putBoolean(getHashedUsername(context) + CAN_NOT_USE_POINTS_DISMISSED, dismissed);
        editor.apply();
    }

    /** False while the user's barcode is held back (FraudManager's barcode delay is pending). */
    static boolean isBarcodeAvailable(@NonNull Context context) {
        return !RPCManager.INSTANCE.getFraudManager().isBarcodeDelayPending(context);
    }

    static boolean isMailMagazineRegistrationPending(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        // Defaults to false when nothing has been stored for this user.
        return settings.getBoolean(getHashedUsername(context)
                + PERMISSION_PENDING, false);
    }

    static void setMailMagazineRegistrationPending(@NonNull Context context, boolean isPending) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(getHashedUsername(context) + PERMISSION_PENDING, isPending);
        editor.apply();
    }

    public static void setUserInfoChecked(@NonNull Context context, boolean checked) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(getHashedUsername(context) + USER_INFO_CHECKED, checked);
        editor.apply();
    }

    static boolean userInfoChecked(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        return settings.getBoolean(getHashedUsername(context) + USER_INFO_CHECKED, false);
    }

    public static void setShowRakutenCashSnackBar(Context context, boolean show) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A fixed key, so this flag is shared by all users on the device and works before any
        // hashed name is set.
        editor.putBoolean("cash_snackbar_message", show);
        editor.apply();
    }

    public static boolean shouldShowRakutenCashSnackBar(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true until a false is stored.
        return settings.getBoolean("cash_snackbar_message",true);
    }
}
