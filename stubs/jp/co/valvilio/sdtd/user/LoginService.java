// Stand-in for the sign-in SDK's LoginService (in-house, not served).
package jp.co.valvilio.sdtd.user;

public interface LoginService {
    void login(String userId, String password);

    void logout();

    String getUserId();

    boolean isLoggedIn();
}
