/*
 * Turns in-process broadcasts into analytics events. It registers itself for the external-event
 * action as soon as it is constructed, and turns each matching intent's name and optional map
 * payload into an Event sent through the shared manager.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

final class EventReceiver extends BroadcastReceiver {

    public EventReceiver(@NonNull Context context) {
        super();
        IntentFilter filter = new IntentFilter();
        filter.addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String eventName = intent.getStringExtra("event-name");
        Serializable rawEventData = intent.getSerializableExtra("event-data");
        Map<String, Object> eventData = null;

        try {
            // A payload that is not a Map is dropped and the event is still sent with null
            // parameters. The cast to Map<String, Object> is unchecked, so key and value types are
            // not verified.
            if (rawEventData instanceof Map<?,?>) {
                eventData = (Map<String,Object>) rawEventData;
            }
        } catch (ClassCastException ignored) {}

        // A broadcast with a null or empty event name is ignored.
        if (!TextUtils.isEmpty(eventName)) {
            new AnalyticsManager.Event(eventName, eventData).send();
        }
    }
}
