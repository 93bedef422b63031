// Stand-in for the sign-in SDK's AuthResponse (in-house, not served): a token issued for the signed-in user.
package jp.co.valvilio.sdtd.user.auth;

public class AuthResponse {
    private final String token;
    private final long validUntil;
    private final Object payload;

    public AuthResponse(String token, long validUntil, Object payload) {
        this.token = token;
        this.validUntil = validUntil;
        this.payload = payload;
    }

    /** The access token. */
    public String a() {
        return token;
    }

    /** The access token. */
    public String getToken() {
        return token;
    }

    /** Expiry, ms since the epoch. */
    public long getValidUntil() {
        return validUntil;
    }

    /** Expiry, ms since the epoch. */
    public long b() {
        return validUntil;
    }

    /** The provider's payload (for the web provider, its CookieHolder). */
    public Object c() {
        return payload;
    }
}
