/*
 * Shared constants: two custom activity result codes that a finished password or verify screen
 * reports back, the alias the auth provider is registered under, and the event strings carried as
 * an intent extra under CustomHandlerEvent.KEY.
 */
package jp.co.valvilio.cordova.mobilelogin;

public class AuthConstants {
    /**
     * These codes differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the plugin's
     * handleResult can tell all four apart.
     */
    public static final int RESULT_RETRIEVE_PASSWORD = 101;
    public static final int RESULT_CREATE_NEW_ACCOUNT = 102;

    public static final String AUTH_PROVIDER_ALIAS = "rae";

    public static class CustomHandlerEvent {
        public static final String KEY = "custom_handler_event";
        public static final String PASSWORD_SCREEN_RETRIEVE_PASSWORD = "password_screen_on_retrieve_password";
        public static final String PASSWORD_SCREEN_CREATE_ACCOUNT = "on_create_account";
        public static final String VERIFY_SCREEN_RETRIEVE_PASSWORD = "verify_screen_on_retrieve_password";
    }
}
