package jp.co.valvilio.cordova.mobilelogin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help, privacy policy, registration and password pages of the login screens: the page at
 * the "webview_url" extra, titled by "webview_title".
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("webview_title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("webview_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
