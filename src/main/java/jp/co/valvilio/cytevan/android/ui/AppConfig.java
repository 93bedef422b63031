package jp.co.valvilio.cytevan.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.valvilio.sdtd.user.LoginManager;

/**
 * The older screens' session settings: the access token (kept in the "token_data" preferences that
 * RpcSplashActivity clears on a version change) and the locale the menus were loaded for.
 */
public enum AppConfig {
    INSTANCE;

    private static final String PREF_TOKEN = "token_data";
    private static final String KEY_TOKEN = "authtoken";

    private Context mContext;
    private String mToken;
    private String mLocation;

    /** Sets up the sign-in service for this application before a token is requested. */
    public void configureLogin(Context context) {
        mContext = context.getApplicationContext();
        LoginManager.initialize(mContext);
    }

    public String getToken() {
        if (mToken == null) {
            SharedPreferences pref = prefs();
            if (pref != null) {
                String stored = pref.getString(KEY_TOKEN, "");
                mToken = stored.isEmpty() ? null : stored;
            }
        }
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
        SharedPreferences pref = prefs();
        if (pref != null) {
            pref.edit().putString(KEY_TOKEN, token == null ? "" : token).apply();
        }
    }

    /** The session data: the stored token, or null when there is none. */
    public String getData() {
        return getToken();
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    private SharedPreferences prefs() {
        Context context = mContext;
        if (context == null && RpcApp.getInstance() != null) {
            context = RpcApp.getInstance();
        }
        return context == null ? null : context.getSharedPreferences(PREF_TOKEN, Context.MODE_PRIVATE);
    }
}
