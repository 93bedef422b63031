/*
 * Sends analytics events to in-process receivers through LocalBroadcastManager. Each event becomes
 * an Intent with a fixed action, carrying the event name and a data map as extras. The Context is
 * held only weakly, so once it has been collected the public sendEvent drops events without any
 * error.
 */
package jp.co.valvilio.pointpartner.sms_auth.tracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Manage tracker in Tracker Module for SDKs.
 */
public class SmsAuthEventBroadcaster {

    private static final String ACTION = "jp.co.valvilio.sdtd.analytics.ExternalEvent";

    /**
     * Weak, so the broadcaster never keeps an Activity alive; a cleared reference makes the
     * instance sendEvent a no-op.
     */
    private WeakReference<Context> context;

    public SmsAuthEventBroadcaster(@NonNull Context context) {
        this.context = new WeakReference<>(context);
    }

    private static void sendEvent(
            @NonNull Context context,
            @NonNull String eventType,
            @Nullable Map<String, ?> trackData
    ) {
        // Null or empty event names are dropped before any Intent is built.
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        // putExtra needs a Serializable map, so a HashMap is passed as is, any other Map is copied
        // into one, and a null trackData is put as a null extra.
        HashMap<String, ?> hashMap = null;
        if (trackData instanceof HashMap) {
            hashMap = (HashMap<String, ?>) trackData;
        } else if (trackData != null) {
            hashMap = new HashMap(trackData);
        }

        Intent intent = new Intent(ACTION);
        intent.putExtra("event-name", eventType); //NON-NLS
        intent.putExtra("event-data", hashMap); //NON-NLS
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendEvent(@NonNull String eventType, @Nullable Map<String, ?> trackData) {
        Context context = this.context.get();
        if (context != null) {
            sendEvent(context, eventType, trackData);
        }
    }
}
