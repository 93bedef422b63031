// Stand-in for the sign-in SDK's web auth provider (in-house, not served): holds the session cookies it was given.
package jp.co.valvilio.sdtd.user.auth;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public final class AuthProviderVelrizoWeb {
    /** The alias the app's cookie login (BaseActivityModel) asks tokens under. */
    public static final String ALIAS = "cookies";

    private AuthProviderVelrizoWeb() {
    }

    public static class CookieHolder {
        private final List<HttpCookie> cookies = new ArrayList<>();

        public CookieHolder(List<HttpCookie> cookies) {
            this.cookies.addAll(cookies);
        }

        /** The cookie named {@code name}, or null. */
        public HttpCookie a(String name) {
            for (HttpCookie cookie : cookies) {
                if (cookie.getName().equals(name)) {
                    return cookie;
                }
            }
            return null;
        }

        /** All the cookies held. */
        public List<HttpCookie> a() {
            return new ArrayList<>(cookies);
        }
    }
}
