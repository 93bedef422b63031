/*
 * Runnable that wraps one bridge script evaluation, so it can be posted to a WebView's handler
 * thread.
 */
package app.tracking;

import android.webkit.WebView;

public class JavascriptEvaluator implements Runnable {
    public final OmidBridge bridge;
    public final String script;
    public final WebView webView;

    public JavascriptEvaluator(OmidBridge bridge, WebView webView, String script) {
        this.bridge = bridge;
        this.webView = webView;
        this.script = script;
    }

    public void run() {
        this.bridge.evaluate(this.webView, this.script);
    }
}
