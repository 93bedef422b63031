/*
 * Receives JSON messages that the point-card page sends through the JavaScript bridge, parses them
 * with Gson into Event and Parameters, and acts on two event names. An initialisation event whose
 * status is "true" sets a flag. Only after that flag is set does an external-browser event open
 * its URL through the owning activity. The same two types are what WebViewActivity serialises to
 * send its own initialise event to the page.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

/**
 *  This class extract message passed from web application (point card UI)
 */
public class WebAppInterface {

    /**
     * Used to start the browser intent and checked for finishing before each message is handled.
     */
    private final WebViewActivity activity;
    // Set once the web page reports that it has been initialised
    private boolean initialised = false;

    public WebAppInterface(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The page calls this as Android.messageToNative, the name WebViewActivity registers it under;
     * WebView invokes it on a thread other than the main thread.
     */
    @JavascriptInterface
    public void messageToNative(final String eventString) {
        if (eventString == null || eventString.isEmpty()) {
            return;
        }

        // Messages that arrive after the activity has begun finishing are dropped, so no intent is
        // started from a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Gson gson = new Gson();
        Event e = gson.fromJson(eventString, Event.class);

        if (e.eventName != null) {
            if (e.eventName.equals("r_ccb_initialised") && e.parameters.status.equals("true")) {
                initialised = true;
            } else if (initialised && e.eventName.equals("r_open_external_browser_action")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(e.parameters.getUrl()));
                // The browsable category limits the targets to activities that accept links opened
                // from a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Gson maps JSON keys to these fields by name. The constructor's defaults for client and
     * platform go into every serialised outgoing event.
     */
    public static class Parameters {
        private String client;
        private String platform;
        private String status;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Parameters() {
            client = "bsdk";
            platform = "android";
        }
    }

    public static class Event {

        private String eventName;
        private Parameters parameters;

        public Event(String eventName, Parameters parameters) {
            this.eventName = eventName;
            this.parameters = parameters;
        }
    }
}
