// Stand-in for the sign-in SDK's session (in-house, not served): the signed-in user, password and
// fingerprint flag, kept in preferences.
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;

final class SessionStore implements LoginService, AccountService, FingerprintService, MemberInformationService {
    private static final String PREFS = "sdtd_user_session";
    private final SharedPreferences prefs;

    SessionStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override public void login(String userId, String password) {
        prefs.edit().putString("user", userId).putString("password:" + userId, password).apply();
    }

    @Override public void logout() {
        prefs.edit().remove("user").apply();
    }

    @Override public String getUserId() {
        return prefs.getString("user", null);
    }

    @Override public boolean isLoggedIn() {
        return getUserId() != null;
    }

    @Override public String getPassword(String userId) throws AuthException {
        String password = prefs.getString("password:" + userId, null);
        if (password == null || !isLoggedIn() || !userId.equals(getUserId())) {
            throw new AuthException("No signed-in account for " + userId);
        }
        return password;
    }

    @Override public jp.co.valvilio.sdtd.user.auth.AuthResponse authRequest(String alias) throws AuthException {
        if (!LoginManager.PROVIDERS.containsKey(alias)) {
            throw new AuthException("No auth provider " + alias);
        }
        if (!isLoggedIn()) {
            throw new AuthException("Not signed in");
        }
        return new jp.co.valvilio.sdtd.user.auth.AuthResponse(java.util.UUID.randomUUID().toString(),
                System.currentTimeMillis() + 60 * 60 * 1000L, null);
    }

    @Override public jp.co.valvilio.sdtd.user.account.AccountInfo getInfo(String userId, String[] keys) throws AuthException {
        if (!isLoggedIn() || !userId.equals(getUserId())) {
            throw new AuthException("No signed-in account for " + userId);
        }
        // the stand-in keeps no profile beyond the user id
        return new jp.co.valvilio.sdtd.user.account.AccountInfo(java.util.Collections.singletonMap("_userId", userId));
    }

    @Override public boolean isEnabled() {
        return prefs.getBoolean("fingerprint", false);
    }

    @Override public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("fingerprint", enabled).apply();
    }
}
