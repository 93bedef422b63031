package jp.co.valvilio.cytevan.android.model.callback;

/**
 * WebView event callback.
 */
public interface WebViewFragmentCallback {
    /**
     * Receives a header text together with the url of the selected link.
     */
    void onLinkSelected(String header, String url);
}
