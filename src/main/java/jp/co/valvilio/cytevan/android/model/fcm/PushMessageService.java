/*
 * Turns each push data payload into a status-bar notification and, when push and system
 * notifications are both enabled, also starts RpcPushActivity at once. onMessage takes the current
 * time, narrows it to an int id, and passes both values to showNotification. That id becomes the
 * notification id, the tap intent's request code and the "when" extra on both intents, which ties
 * the notification to the launched screen. A payload with an empty data map produces nothing.
 */
package jp.co.valvilio.cytevan.android.model.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.valvilio.tech.mobile.push.PnpMessagingService;

import java.util.Map;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcDummyActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcPushActivity;

public class PushMessageService extends PnpMessagingService {

    /**
     * Reads "rid", "url" and "message" from the data map; a missing key yields null, which is
     * passed on as is.
     */
    private void showNotification(RemoteMessage remoteMessage, long when, int codeNotification) {
        final Map<String, String> data = remoteMessage.getData();
        if (data.isEmpty()) {
            return;
        }
        String recommendServiceID = data.get("rid");
        String url = (data.get("url"));
        String message = (data.get("message"));
        String context = getString(R.string.app_name);
        Intent notificationIntent = new Intent(getApplicationContext(), RpcDummyActivity.class);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("rid", recommendServiceID);
        // A null or empty url leaves the "url" extra absent, while the message and rid extras are
        // always set, even to null.
        if (url != null && !url.equals("")) {
            notificationIntent.putExtra("url", url);
        }
        notificationIntent.putExtra("when", codeNotification);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the per-message code as the request code keeps each PendingIntent distinct.
        // PendingIntents that differ only in extras count as the same, so FLAG_UPDATE_CURRENT
        // would otherwise overwrite an older notification's extras.
        final PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),
                codeNotification, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final int iconResId;
        // Picks one of three small icons by API level: below 21, 21 to 23, and 24 or higher.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            iconResId = R.drawable.ic_rakuten_small;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            iconResId = R.drawable.small_icon_filled;
        } else {
            iconResId = R.drawable.small_icon_outline;
        }
        Notification notification;
        // From API 26 a notification must name a channel, and it is shown only if a channel with
        // this id exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             notification = new Notification.Builder(getApplicationContext(),
                    "jp.co.valvilio.cytevan.android.NOTIFICATION_CHANNEL_ID")
                    .setSmallIcon(iconResId)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.rakuten_red))
                    .setTicker(message)
                    .setWhen(when)
                    .setNumber(1)
                    .setContentTitle(context)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(iconResId)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.rakuten_red))
                    .setTicker(message)
                    .setWhen(when)
                    .setDefaults(3)
                    .setNumber(1)
                    .setContentTitle(context)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            notification = builder.build();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification, so two messages whose
        // times narrow to the same int show as one.
        notificationManager.notify(codeNotification, notification);
    }

    // Called by PnpMessagingService for each incoming push message.
    @Override
    protected void onMessage(RemoteMessage remoteMessage) {
        final Map<String, String> data = remoteMessage.getData();

        if (data.isEmpty()) {
            return;
        }
        long when = System.currentTimeMillis();
        // The cast keeps only the low 32 bits of the millisecond time, so ids wrap around and can
        // be negative; for example, 4294967301 ms becomes 5.
        int codeNotification = (int) (when);
        showNotification(remoteMessage, when, codeNotification);

        // Only the immediate launch depends on these checks; the notification above has already
        // been posted either way.
        if (RpcApp.getInstance().isPushEnabled() && CommonUtility.areNotificationsEnabled(this)) {
            Intent intent = new Intent(getApplicationContext(), RpcPushActivity.class);
            intent.putExtra("message", data.get("message"));
            intent.putExtra("url", data.get("url"));
            intent.putExtra("rid", data.get("rid"));
            intent.putExtra("when", codeNotification);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message
            // and replaces its extras with the latest ones; send fires it now rather than waiting
            // for a tap.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent is logged to Crashlytics and otherwise ignored.
                Crashlytics.logException(e);
            }
        }
    }
}
