// Stand-in for the sign-in SDK's LoginService (in-house, not served).
package jp.co.valvilio.sdtd.user;

public interface LoginService {
    void login(String userId, String password);

    void logout();

    String getUserId();

    boolean isLoggedIn();

    /** A token for the signed-in user from the auth provider registered under {@code alias}. */
    jp.co.valvilio.sdtd.user.auth.AuthResponse authRequest(String alias) throws AuthException;
}
