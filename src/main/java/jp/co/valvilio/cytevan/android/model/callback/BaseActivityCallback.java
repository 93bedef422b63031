package jp.co.valvilio.cytevan.android.model.callback;

/**
 * Common event callback.
 */
public interface BaseActivityCallback {
    /**
     * Display hooks take plain strings; onLoggedOut takes no argument.
     */
    void showDialog(String message);
    void showMessage(String message);
    void showError(String error);
    void onLoggedOut();
}
