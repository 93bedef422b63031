/*
 * Lifecycle tracker that tells the page of each started session about foreground changes, and
 * counts window focus on any resumed session's view as being in the foreground.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import app.omid.OmAdSessionImpl;

public class WindowFocusTracker extends ActivityLifecycleTracker {
    @SuppressLint("StaticFieldLeak")
    public static WindowFocusTracker INSTANCE = new WindowFocusTracker();

    public void notifyForegroundChanged(boolean inForeground) {
        for (OmAdSessionImpl omAdSessionImpl : TrackedViewRegistry.INSTANCE.getStartedViews()) {
            // Sessions whose WebView reference has been cleared are skipped.
            if (omAdSessionImpl.stats.webViewRef.get() != null) {
                String state = inForeground ? "foregrounded" : "backgrounded";
                OmidBridge omidBridge = OmidBridge.INSTANCE;
                WebView webView = omAdSessionImpl.stats.getWebView();
                omidBridge.callFunction(webView, "setState", state);
            }
        }
    }

    public boolean hasWindowFocus() {
        for (OmAdSessionImpl omAdSessionImpl : TrackedViewRegistry.INSTANCE.getResumedViews()) {
            View view = omAdSessionImpl.getView();
            // One focused view is enough: a resumed session's view with focus makes
            // isAppInForeground true even when process importance is low.
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
