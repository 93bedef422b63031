/*
 * Looks up the password for the user id that the login service reports and sends it to the Cordova
 * callback as an OK result; an AuthException becomes an ERROR result carrying the exception's
 * message.
 */
package jp.co.valvilio.cordova.mobilelogin.requests;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class PasswordRequest implements Runnable {

    private final LoginManager loginManager;
    private final CallbackContext callbackContext;

    public PasswordRequest(LoginManager loginManager, CallbackContext callbackContext) {
        this.loginManager = loginManager;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        try {
            // Both lookups may throw AuthException; any other exception is not caught here, and
            // the callback then never receives a result.
            String password = loginManager.getAccountService()
                .getPassword(loginManager.getLoginService().getUserId());
            PluginResult result = new PluginResult(PluginResult.Status.OK, password);
            callbackContext.sendPluginResult(result);
        } catch (AuthException e) {
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
            callbackContext.sendPluginResult(result);
        }
    }

}
