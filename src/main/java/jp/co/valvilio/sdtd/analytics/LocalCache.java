/*
 * Stores login state, user id, a pending push notification and the login and logout methods in one
 * private preferences file behind a lazily created singleton. Getters read straight from
 * preferences and give false or null when a key is absent. Writes go through the nested Editor,
 * which wraps a single SharedPreferences.Editor, returns itself for chaining and persists nothing
 * until apply is called.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Keeps login, user and push notification state in shared preferences.
 */
class LocalCache
{
    /**
     * Preference key names; renaming one makes values stored under the old name unreachable.
     */
    private interface Key
    {
        String IS_LOGGED_IN = "isLoggedIn";
        String USER_ID = "userId";
        String PUSH_NOTIFICATION = "push_notification";
        String LOGIN_METHOD = "loginMethod";
        String LOGOUT_METHOD = "logoutMethod";
    }

    /**
     * Changes accumulate in the wrapped editor and are lost if apply is never called.
     */
    static class Editor
    {
        private final SharedPreferences.Editor editor;
        Editor(SharedPreferences.Editor editor)
        {
            this.editor = editor;
        }

        Editor setLoggedIn(boolean value)
        {
            this.editor.putBoolean(Key.IS_LOGGED_IN, value);
            return this;
        }

        Editor setUserId(@Nullable String value)
        {
            this.editor.putString(Key.USER_ID, value);
            return this;
        }

        Editor setPushNotification(@Nullable String value)
        {
            this.editor.putString(Key.PUSH_NOTIFICATION, value);
            return this;
        }

        /**
         * Deletes the key, so getPushNotification then returns its default of null.
         */
        Editor removePushNotification()
        {
            this.editor.remove(Key.PUSH_NOTIFICATION);
            return this;
        }

        Editor setLoginMethod(@Nullable String value)
        {
            this.editor.putString(Key.LOGIN_METHOD, value);
            return this;
        }

        Editor setLogoutMethod(@Nullable String value)
        {
            this.editor.putString(Key.LOGOUT_METHOD, value);
            return this;
        }

        void apply()
        {
            // Asynchronous write; getters on the same preferences already see the new values in
            // memory.
            this.editor.apply();
        }
    }

    /**
     * Created on the first call and reused afterwards, so the context passed to later calls is
     * ignored.
     */
    private static LocalCache instance = null;
    static LocalCache getInstance(@NonNull Context context)
    {
        if (instance == null)
        {
            instance = new LocalCache(context);
        }
        return instance;
    }

    @NonNull private final SharedPreferences prefs;

    private LocalCache(@NonNull Context context)
    {
        this.prefs = context.getSharedPreferences(
                "com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE
        );
    }

    boolean isLoggedIn()
    {
        return this.prefs.getBoolean(Key.IS_LOGGED_IN, false);
    }

    String getUserId()
    {
        return this.prefs.getString(Key.USER_ID, null);
    }

    String getPushNotification()
    {
        return this.prefs.getString(Key.PUSH_NOTIFICATION, null);
    }

    String getLoginMethod()
    {
        return this.prefs.getString(Key.LOGIN_METHOD, null);
    }

    String getLogoutMethod()
    {
        return this.prefs.getString(Key.LOGOUT_METHOD, null);
    }

    Editor edit()
    {
        // Each call wraps a fresh SharedPreferences.Editor, so separate edit chains do not share
        // pending changes.
        return new Editor(this.prefs.edit());
    }
}
