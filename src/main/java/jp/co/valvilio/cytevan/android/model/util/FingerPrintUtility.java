/*
 * Process-wide singleton that stores a fingerprint on/off flag in private shared preferences and
 * loads the logged-in user's id and stored password off the main thread. A caller first registers
 * a WebViewFragmentCallback, then calls requestFingerPrintToken. The results are held in instance
 * fields shared by every request and handed to the callback on the main thread.
 */
package jp.co.valvilio.cytevan.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import jp.co.valvilio.cytevan.android.model.callback.WebViewFragmentCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.sdtd.user.LoginManager;

public class FingerPrintUtility {

    public void setWebViewFragmentCallback(WebViewFragmentCallback webViewFragmentCallback) {
        this.webViewFragmentCallback = webViewFragmentCallback;
    }

    public void setFingerPrintEnabled(boolean isFingerPrintEnable) {
        // Written asynchronously with apply(); a read made right after this call in the same
        // process still sees the new value.
        SharedPreferences pref = RpcApp.getInstance().getSharedPreferences(PREFERENCE_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_KEY, isFingerPrintEnable);
        editor.apply();
    }

    public void requestFingerPrintToken() {
        // Each call starts a new task. Concurrent tasks share the userName and mException fields,
        // so overlapping requests can overwrite each other's results.
        new AsyncTask<Void, Void, String>() {

            @Override
            @ReplaceMethod
            protected String doInBackground(Void... params) {
                int trackingId = Tracker.a(this, "doInBackground");
                try {
                    String token = null;
                    // Cleared before each attempt so that a failure from an earlier request does
                    // not suppress this one.
                    mException = null;
                    try {
                        userName = LoginManager.getInstance().getLoginService().getUserId();
                        token = LoginManager.getInstance().getAccountService().getPassword(userName);
                    } catch (Exception e) {
                        // Any failure from the login or account service is recorded instead of
                        // thrown, and the callback is then skipped.
                        mException = e;
                    }
                    return token;
                } finally {
                    Tracker.a(trackingId);
                }
            }

            @Override
            protected void onPostExecute(String token) {
                // The callback runs only on success and must have been set beforehand. On failure,
                // nothing is reported to the caller.
                if (mException == null) {
                    webViewFragmentCallback.onCredentialsLoaded(userName, token);
                }
            }
        }.execute();
    }

    public boolean isFingerPrintEnabled() {
        SharedPreferences pref = RpcApp.getInstance().getSharedPreferences(PREFERENCE_TAG, Context.MODE_PRIVATE);
        // If the flag was never saved, fingerprint use counts as enabled.
        return pref.getBoolean(PREF_KEY, true);
    }

    private String userName;
    private Exception mException;
    private WebViewFragmentCallback webViewFragmentCallback;
    private static final String PREFERENCE_TAG = "pref.verification.fingerPrint";
    private static final String PREF_KEY = "isUseFingerPrint";

    /**
     * Created eagerly at class load, so every getInstance call returns this same object and its
     * fields.
     */
    private final static FingerPrintUtility instance = new FingerPrintUtility();

    public static FingerPrintUtility getInstance() {
        return instance;
    }
}
