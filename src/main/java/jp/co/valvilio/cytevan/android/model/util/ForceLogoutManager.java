/*
 * Decides whether a user must be logged out after an app update by comparing three things: the
 * version recorded at last login, the last activated version and a list of versions from
 * resources. Login and activation versions are kept in two separate private preference files.
 * Callers record them with saveLoginVersion and saveActivateVersion, and shouldForceLogout reads
 * them back.
 */
package jp.co.valvilio.cytevan.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.data.VersionManager;

public class ForceLogoutManager {
    private static final String LATEST_ACTIVATE_VERSIONS_PREFERENCES = "latestActivateVersionsPreference";
    private static final String LATEST_ACTIVATE_VERSIONS_KEY = "latestActivateVersionsKey";
    private static final String LATEST_LOGIN_VERSIONS_PREFERENCES = "latestLoginVersionsPreference";
    private static final String LATEST_LOGIN_VERSIONS_KEY = "latestLoginVersionsKey";

    public static void saveLoginVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LATEST_LOGIN_VERSIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Always records the fixed string "3.11.1", the same value that shouldForceLogout compares
        // against.
        editor.putString(LATEST_LOGIN_VERSIONS_KEY, "3.11.1");
        editor.apply();
    }

    public static void saveActivateVersion(Context context, @NonNull String version) {
        SharedPreferences preferences = context.getSharedPreferences(LATEST_ACTIVATE_VERSIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LATEST_ACTIVATE_VERSIONS_KEY, version);
        editor.apply();
    }

    private static boolean isVersionDifferent(Context context, @NonNull String currentActivateVersion, @NonNull String latestLoggedInVersion) {
        String[] currentVersionList = currentActivateVersion.split("\\.");
        String[] latestVersionList = latestLoggedInVersion.split("\\.");
        // Splits both strings on dots and relies only on whether VersionManager's comparison
        // returns zero.
        int diff = VersionManager.getInstance(context).compareVersions(currentVersionList, latestVersionList);
        return diff != 0;
    }

    public static boolean shouldForceLogout(Context context) {
        // Returns true as soon as one listed version meets all three conditions. An empty list
        // never forces a logout.
        String[] versionsForceLogout = context.getResources().getStringArray(R.array.array_force_logout_versions);
        // Returns "" when no login was ever saved, which never equals "3.11.1", so the first
        // condition holds.
        String latestLoginVersion = getLatestLoginVersion(context);
        for (String version : versionsForceLogout) {
            // the last login was on another version, the activated version is newer than this entry
            // and this entry is not the running version
            if (!latestLoginVersion.equals("3.11.1")
                    && isActivateVersionNewerThan(context, version)
                    && isVersionDifferent(context, version, "3.11.1")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isActivateVersionNewerThan(Context context, @NonNull String versionName) {
        String latestActivateVersion = getLatestActivateVersion(context);
        // With no activation version saved, every listed version counts as older. So a user with
        // no saved login and no saved activation is logged out whenever any listed entry differs
        // from "3.11.1".
        if (!latestActivateVersion.isEmpty()) {
            String[] currentVersionList = latestActivateVersion.split("\\.");
            String[] latestVersionList = versionName.split("\\.");
            int diff = VersionManager.getInstance(context).compareVersions(currentVersionList, latestVersionList);
            // Newer means a positive result from compareVersions with the saved activation version
            // as the first argument.
            return diff > 0;
        }
        return true;
    }

    private static String getLatestActivateVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences(LATEST_ACTIVATE_VERSIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getString(LATEST_ACTIVATE_VERSIONS_KEY, "");
    }

    private static String getLatestLoginVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences(LATEST_LOGIN_VERSIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getString(LATEST_LOGIN_VERSIONS_KEY, "");
    }
}
