/*
 * Cordova plugin that routes two JavaScript actions to a tracker wrapper: recording a named event
 * with optional JSON properties, and changing the batching interval. Each handled action reports
 * success to its callback after the tracker call returns.
 */
package jp.co.valvilio.cordova.analytics;

import androidx.annotation.VisibleForTesting;

import com.valvilio.tech.mobile.analytics.RatTracker;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RakutenAnalytics extends CordovaPlugin {
    private RakutenAnalyticsTracker rakutenAnalyticsTracker;

    /**
     * Cordova uses this default constructor, which wraps the tracker singleton; the
     * package-private constructor takes any tracker instead.
     */
    public RakutenAnalytics() {
        this(new RakutenAnalyticsTracker(RatTracker.instance()));
    }

    @VisibleForTesting
    RakutenAnalytics(RakutenAnalyticsTracker rakutenAnalyticsTracker) {
        this.rakutenAnalyticsTracker = rakutenAnalyticsTracker;
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Returning false tells Cordova the action is not handled, and the check keeps valueOf
        // from throwing on an unknown name.
        if (!Actions.hasValue(action)) {
            return false;
        }
        switch (Actions.valueOf(action)) {
            case track:
                this.sendTrackingEvent(args, callbackContext);
                break;
            case setBatchingInterval:
                this.setBatchingInterval(args, callbackContext);
                break;
            default:
                break;
        }
        // A JSONException from reading arguments leaves execute before this return, so no callback
        // is answered.
        return true;
    }

    private void sendTrackingEvent(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The event name at index 0 is required, and getString throws if it is missing.
        String name = args.getString(0);
        JSONObject properties = null;
        try {
            // Properties are optional: when the second argument is missing or is not an object,
            // getJSONObject throws and the tracker receives null.
            properties = args.getJSONObject(1);
        } catch (JSONException ignore) {
            // Ignored, properties will be null
        }

        this.rakutenAnalyticsTracker.trackJsonEvent(name, properties);
        callbackContext.success();
    }

    private void setBatchingInterval(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // getInt throws JSONException if the first argument is missing or not numeric, and then no
        // interval is set and no success is sent.
        int interval = args.getInt(0);
        this.rakutenAnalyticsTracker.setBatchingInterval(interval);
        callbackContext.success();
    }
}
