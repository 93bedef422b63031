package jp.co.valvilio.cordova.pnp;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to manage the callback for notification subscription.
 */
public class NotificationSubscriber {
    /**
     * Only one callback is held at a time.
     */
    private CallbackContext notificationCallback;
    private String notificationPayload;

    /**
     * Called when a new intent has arrived.
     */
    public void onNewIntent(@Nullable Intent intent) {
        String payload = getPayloadFromIntent(intent);
        // Without a subscriber, only the latest payload is kept. An intent without extras
        // overwrites a pending payload with null.
        if (notificationCallback == null) {
            // Keep the payload until JS has subscribed.
            notificationPayload = payload;
            return;
        }

        // Once subscribed, intents without the extras key send nothing.
        if (payload != null) {
            sendCallback(notificationCallback, payload);
        }
    }

    /**
     * Sets the notification subscription (overrides existing callback).
     */
    public void subscribe(CallbackContext callback) {
        // The previous callback is replaced and receives no further results.
        this.notificationCallback = callback;

        // Callback init if notification has arrived before JS subscribed.
        if (notificationPayload != null) {
            sendCallback(callback, notificationPayload);
            // Clearing the payload means a buffered notification is delivered only once.
            notificationPayload = null;
        }
    }

    /**
     * Parses payload into JSON and sends it through the Cordova callback.
     */
    private static void sendCallback(CallbackContext callback, String payload) {
        PluginResult result;
        try {
            JSONObject json = new JSONObject(payload);
            result = new PluginResult(PluginResult.Status.OK, json);
            // keepCallback lets the same JS callback receive later notifications.
            result.setKeepCallback(true);
        } catch (JSONException e) {
            // A payload that is not valid JSON is delivered as the raw string.
            result = new PluginResult(PluginResult.Status.OK, payload);
            result.setKeepCallback(true);
        }
        callback.sendPluginResult(result);
    }

    /**
     * Extracts payload from incoming intent.
     */
    private static String getPayloadFromIntent(@Nullable Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !extras.containsKey(Constants.NOTIFICATION_EXTRAS_KEY)) {
            return null;
        }
        return extras.getString(Constants.NOTIFICATION_EXTRAS_KEY);
    }
}
