/*
 * Tracks, for the whole process, whether the user is signed in to the reward SDK, and sends action
 * codes to it, queuing them in memory until sign-in succeeds. The login flag and the state each
 * live in their own private preferences file. login() reloads both and starts a RewardLogin only
 * when the saved state is not success. onLoginSuccess() flushes the queue and saves both, and
 * logout() resets memory and clears both files.
 */
package jp.co.valvilio.cytevan.android.model.reward;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

public class RewardActionManager {
    private final static String TAG = RewardActionManager.class.getSimpleName();
    private final static String SHAREDTAG_LOGIN_KEY = "login";
    private final static String SHAREDTAG_STATE_KEY = "state";
    private final static String SHAREDTAG_LOGIN = TAG + SHAREDTAG_LOGIN_KEY;
    private final static String SHAREDTAG_STATE = TAG + SHAREDTAG_STATE_KEY;

    private enum RewardState {
        STATE_LOGIN_NONE,
        STATE_LOGIN_SUCCESS,
        STATE_LOGIN_FAILURE
    }

    private static RewardActionManager instance = null;
    private static boolean login;

    private RewardState state = RewardState.STATE_LOGIN_NONE;
    /**
     * Codes logged before success, in call order; null when empty and never persisted.
     */
    private ArrayList<String> arrayAction = null;

    public static synchronized RewardActionManager getInstance() {
        if (instance == null) {
            instance = new RewardActionManager();
            // Runs only on first creation; afterwards the flag changes only through login(),
            // onLoginSuccess() and logout().
            resetLoginState();
        }
        return instance;
    }

    private static synchronized void resetLoginState() {
        login = false;
    }

    private void saveLoginState(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHAREDTAG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHAREDTAG_LOGIN_KEY, login);
        editor.apply();
    }

    private void loadLoginState(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SHAREDTAG_LOGIN, Context.MODE_PRIVATE);
        login = pref.getBoolean(SHAREDTAG_LOGIN_KEY, false);
    }

    private void clearLoginState(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHAREDTAG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }

    private void saveState(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHAREDTAG_STATE, Context.MODE_PRIVATE).edit();
        editor.putString(SHAREDTAG_STATE_KEY, state.toString());
        editor.apply();
    }

    private void loadState(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SHAREDTAG_STATE, Context.MODE_PRIVATE);
        // Reads back the enum name that saveState wrote; renaming a constant makes valueOf throw
        // on an older saved value.
        state = RewardState.valueOf(pref.getString(SHAREDTAG_STATE_KEY, RewardState.STATE_LOGIN_NONE.toString()));
    }

    private void clearState(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHAREDTAG_STATE, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }

    public synchronized void onLoginSuccess(Context conext) {
        // Sends the queued codes in logged order, then drops the queue so none is sent twice.
        if (arrayAction != null && arrayAction.size() > 0) {
            for (String action : arrayAction) {
                RakutenReward.getInstance().logAction(action);
            }
            arrayAction = null;
        }
        login = true;

        state = RewardState.STATE_LOGIN_SUCCESS;

        saveLoginState(conext);
        saveState(conext);
    }

    public synchronized void login(Context context, RewardLogin.RewardLoginListener listener) {
        loadLoginState(context);
        loadState(context);

        // RewardLogin reports completion on both outcomes, so the state reaches success only when
        // a caller invokes onLoginSuccess.
        if (state != RewardState.STATE_LOGIN_SUCCESS) {
            RewardLogin.create(listener)
                    .start(context);
        }
    }

    public synchronized void logAction(String code) {
        // For example, logAction("a") then logAction("b") before success queue both;
        // onLoginSuccess then sends a, then b.
        if (state == RewardState.STATE_LOGIN_SUCCESS) {
            RakutenReward.getInstance().logAction(code);
        } else {
            if (arrayAction == null) {
                arrayAction = new ArrayList<>();

            }
            arrayAction.add(code);

        }
    }

    public synchronized void logout(Context context) {
        state = RewardState.STATE_LOGIN_NONE;
        login = false;
        // Codes queued while signed out are discarded here.
        arrayAction = null;

        clearLoginState(context);
        clearState(context);
    }

    public boolean isLoggedIn() {
        return login;
    }

    private RewardActionManager() {
    }
}
