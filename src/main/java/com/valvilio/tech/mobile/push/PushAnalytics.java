/*
 * Forwards push analytics within the app. trackPushNotification copies the message, title,
 * notification id and rid values from a received data payload into a Bundle and sends it as a
 * local broadcast with the TRACK_PUSH_NOTIFY action. Only receivers registered with
 * LocalBroadcastManager in this process get it.
 */
package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class PushAnalytics {
    /**
     * Action that receivers register for to get these events.
     */
    @VisibleForTesting
    static final String TRACK_PUSH_NOTIFY = "com.valvilio.esd.sdk.events.push.notify";

    private PushAnalytics() {
    }

    @SuppressFBWarnings("ANDROID_BROADCAST") // local broadcast stays within the app
    static void trackPushNotification(@NonNull Context context, @NonNull Map<String, String> data) {
        // A key absent from the payload is stored as a null extra rather than omitted.
        Bundle parameters = new Bundle();
        parameters.putString(PnpChannelMessagingService.MESSAGE_KEY,
                data.get(PnpChannelMessagingService.MESSAGE_KEY));
        parameters.putString(PnpChannelMessagingService.TITLE_KEY,
                data.get(PnpChannelMessagingService.TITLE_KEY));
        parameters.putString(PnpChannelMessagingService.NOTIFICATION_ID_KEY,
                data.get(PnpChannelMessagingService.NOTIFICATION_ID_KEY));
        parameters.putString(PnpChannelMessagingService.R_ID_KEY,
                data.get(PnpChannelMessagingService.R_ID_KEY));

        Intent intent = new Intent(TRACK_PUSH_NOTIFY);
        intent.putExtras(parameters);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
