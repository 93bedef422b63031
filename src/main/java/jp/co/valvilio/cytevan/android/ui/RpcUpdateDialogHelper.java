/*
 * Decides whether the update dialog should appear by comparing the given app version with a target
 * version from string resources and with the version last saved in a private preferences file.
 * Once saveActivatedVersions stores a version, isUpdateDialogNeeded returns false for that
 * version.
 */
package jp.co.valvilio.cytevan.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import jp.co.valvilio.cytevan.android.R;

public class RpcUpdateDialogHelper {
    private static final String ACTIVATED_VERSIONS_PREFERENCES = "activatedAppVersionsStore";

    private static final String ACTIVATED_VERSIONS_KEY = "activatedAppVersionsStoreKey";

    @NonNull
    private static String getActivatedVersions(@NonNull Context context) {
        SharedPreferences store = context.getSharedPreferences(ACTIVATED_VERSIONS_PREFERENCES, Context.MODE_PRIVATE);
        return store.getString(ACTIVATED_VERSIONS_KEY, "");
    }

    public static void saveActivatedVersions(@NonNull Context context, @NonNull String version) {
        SharedPreferences store = context.getSharedPreferences(ACTIVATED_VERSIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = store.edit();
        editor.putString(ACTIVATED_VERSIONS_KEY, version);
        editor.apply();
    }

    @NonNull
    public static boolean isUpdateDialogNeeded(@NonNull Context context, @NonNull String version) {
        final String targetVersion = context.getResources().getString(R.string.update_dialog_target_version);

        final String activatedVersions = getActivatedVersions(context);
        // Both conditions must hold. For example, with a target of 3.2.0, passing 3.2.0 with
        // nothing saved yet gives true, and after 3.2.0 is saved it gives false. The comparison is
        // exact string equality.
        return version.equals(targetVersion) && !version.equals(activatedVersions);
    }
}
