// Stand-in for the sign-in SDK's AuthException (in-house, not served).
package jp.co.valvilio.sdtd.user;

public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
