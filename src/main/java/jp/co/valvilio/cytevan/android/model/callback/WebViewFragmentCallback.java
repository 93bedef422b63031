package jp.co.valvilio.cytevan.android.model.callback;

/**
 * WebView event callback.
 */
public interface WebViewFragmentCallback {
    /**
     * Receives the signed-in user id and its stored password.
     */
    void onCredentialsLoaded(String userName, String password);
}
