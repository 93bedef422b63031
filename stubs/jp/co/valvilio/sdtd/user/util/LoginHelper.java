// Stand-in for the sign-in SDK's LoginHelper (in-house, not served): issues a token for the signed-in user
// on the main thread (for the "cookies" provider with the member's session cookie "Rz"), or fails with
// AuthException when no one is signed in.
package jp.co.valvilio.sdtd.user.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpCookie;
import java.util.Collections;
import java.util.UUID;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.auth.AuthProviderVelrizoWeb;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;

public final class LoginHelper {
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private LoginHelper() {
    }

    public interface AuthCallback<T> {
        void a(Exception ex);

        void a(T response);
    }

    /** Requests a token for the auth provider {@code alias}. */
    public static void a(final String alias, final AuthCallback<AuthResponse> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean loggedIn;
                try {
                    loggedIn = LoginManager.getInstance().getLoginService().isLoggedIn();
                } catch (IllegalStateException e) {
                    callback.a(e);
                    return;
                }
                if (!loggedIn) {
                    callback.a(new AuthException("Not signed in"));
                    return;
                }
                Object payload = null;
                if (AuthProviderVelrizoWeb.ALIAS.equals(alias)) {
                    // the member's session cookie: its value names the signed-in user
                    HttpCookie rz = new HttpCookie("Rz", Uri.encode(LoginManager.getInstance().getLoginService().getUserId()));
                    rz.setVersion(0); // written as a plain Rz=value, as a Cookie header carries it
                    rz.setDomain(".shop.example"); // the shop's domain, where the app's code stores it
                    payload = new AuthProviderVelrizoWeb.CookieHolder(Collections.singletonList(rz));
                }
                callback.a(new AuthResponse(UUID.randomUUID().toString(),
                        System.currentTimeMillis() + TOKEN_LIFETIME_MS, payload));
            }
        });
    }
}
