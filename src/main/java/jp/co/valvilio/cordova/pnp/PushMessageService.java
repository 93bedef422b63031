/*
 * Handles incoming push messages, choosing a route by whether RakutenPnp reports the app as being
 * in the foreground. In the foreground the message data is turned into a JSON string and carried
 * in a launch intent from the builder. In the background a system notification is built from the
 * title and message keys, the full data and the extra SDK payload. The builder can be swapped
 * through setNotificationBuilder.
 */
package jp.co.valvilio.cordova.pnp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.messaging.RemoteMessage;
import com.valvilio.tech.mobile.push.PnpChannelMessagingService;

import java.util.Map;

import org.json.JSONObject;

public class PushMessageService extends PnpChannelMessagingService {
    private PushNotificationBuilder pushNotificationBuilder = new PushNotificationBuilder(this);

    private void sendPayloadIntent(String payload) {
        Intent launchIntent = pushNotificationBuilder.buildLaunchIntent(payload);
        // The activity is started through the application context, not through the service.
        getApplication().startActivity(launchIntent);
    }

    private void displayNotification(Map<String, String> data, @Nullable String payload) {
        String title = data.get(Constants.TITLE_KEY);
        String message = data.get(Constants.MESSAGE_KEY);
        // Only message is required here; title may be null and is passed on as it is.
        if (message == null) {
            Log.e("PushMessageService",
                    "Error creating push notification. 'message' key must exist in the payload.");
            return;
        }

        Notification notification = pushNotificationBuilder.buildNotification(
                title, message, new JSONObject(data), payload);
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, each new notification replaces one still on display.
        manager.notify(0, notification);
    }

    @VisibleForTesting
    protected void setNotificationBuilder(PushNotificationBuilder notificationBuilder) {
        this.pushNotificationBuilder = notificationBuilder;
    }

    @Override
    protected void onMessage(@NonNull RemoteMessage remoteMessage,
                             @Nullable String extraSdkPayload) {
        Map<String, String> data = remoteMessage.getData();
        boolean isForeground = RakutenPnp.isInForeground();
        if (isForeground) {
            // The extraSdkPayload argument is not used on this path; only the message data is
            // forwarded.
            sendPayloadIntent(new JSONObject(data).toString());
        } else {
            displayNotification(data, extraSdkPayload);
        }
    }
}
