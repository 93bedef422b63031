package app.tracking;

import android.webkit.WebView;

/**
 * Posted to the WebView's handler so the script is evaluated on that WebView's looper.
 */
public class JavascriptEvaluator implements Runnable {
    public final OmidBridge bridge;
    public final String script;
    public final WebView webView;

    public JavascriptEvaluator(OmidBridge omidBridge, WebView webView2, String str) {
        this.bridge = omidBridge;
        this.webView = webView2;
        this.script = str;
    }

    public void run() {
        this.bridge.evaluate(this.webView, this.script);
    }
}
