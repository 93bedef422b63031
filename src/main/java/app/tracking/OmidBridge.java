/*
 * Runs JavaScript in a WebView, either as given or as a guarded call to a page-side omidBridge
 * function that is built from a name and arguments and run on the WebView's looper.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import app.util.TrackingConstants;

public class OmidBridge {
    public static OmidBridge INSTANCE = new OmidBridge();

    public boolean evaluate(WebView webView, String script) {
        // Returns false and does nothing for a missing WebView or a null or empty script;
        // otherwise returns true, even when the fallback path runs.
        if (webView == null || TextUtils.isEmpty(script)) {
            return false;
        }
        try {
            webView.evaluateJavascript(script, null);
        } catch (IllegalStateException unused) {
            // If evaluateJavascript throws IllegalStateException, the script is run as a
            // javascript URL instead.
            webView.loadUrl("javascript: " + script);
        }
        return true;
    }

    public void callFunction(WebView webView, String functionName, Object... args) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("if(window.omidBridge!==undefined){omidBridge.");
            sb.append(functionName);
            sb.append("(");
            if (args.length > 0) {
                // A null argument becomes an empty quoted string, a String starting with a brace
                // is inserted raw as a JSON object, other strings are quoted, and non-strings use
                // toString; for example, setState with foregrounded yields
                // omidBridge.setState("foregrounded").
                for (Object obj : args) {
                    if (obj == null) {
                        sb.append('\"');
                        sb.append('\"');
                    } else if (obj instanceof String) {
                        String text = obj.toString();
                        // Strings starting with "{" are passed through as JSON objects
                        if (text.startsWith("{")) {
                            sb.append(text);
                        } else {
                            sb.append('\"');
                            sb.append(text);
                            sb.append('\"');
                        }
                    } else {
                        sb.append(obj);
                    }
                    sb.append(",");
                }
                // Removes the trailing comma left after the last argument.
                sb.setLength(sb.length() - 1);
            }
            sb.append(")");
            sb.append("}");
            String script = sb.toString();
            Handler handler = webView.getHandler();
            // Run on the WebView's own thread when called from another looper
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                evaluate(webView, script);
            } else {
                handler.post(new JavascriptEvaluator(this, webView, script));
            }
        } else {
            int i = TrackingConstants.value;
        }
    }
}
