/*
 * Forwards events and a delivery interval to a RatTracker held for the object's life.
 * trackJsonEvent copies a JSONObject's top-level entries into a map before handing them over, and
 * setBatchingInterval replaces the tracker's scheduling with a fixed-interval strategy.
 */
package jp.co.valvilio.cordova.analytics;

import com.valvilio.tech.mobile.analytics.RatTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands the plug-in's events, with their JSON properties as parameters, and its batching interval
 * to the RAT tracker.
 */
class RakutenAnalyticsTracker {
    private final RatTracker tracker;

    RakutenAnalyticsTracker(RatTracker tracker) {
        this.tracker = tracker;
    }

    void trackJsonEvent(String name, JSONObject properties) throws JSONException {
        Map<String, Object> params = new HashMap<>();
        // A null properties object sends the event with an empty map; nested objects and arrays
        // are passed through as JSON values.
        if (properties != null) {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, properties.get(key));
            }
        }
        tracker.event(name, params);
    }

    void setBatchingInterval(int interval) {
        tracker.setSchedulingStrategy(new FixedIntervalDeliveryStrategy(interval));
    }
}
