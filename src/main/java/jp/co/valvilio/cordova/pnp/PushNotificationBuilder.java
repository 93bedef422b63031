/*
 * Builds the Android notification shown for a push message, whose tap relaunches the app's
 * launcher activity with the message data attached as a JSON string extra. buildNotification wraps
 * that launch intent in an immutable PendingIntent and falls back to a fixed channel id when none
 * is given. createNotification then sets the app icon as the large icon, a drawable resource as
 * the small icon, the default notification sound and an optional title. On Android O and later it
 * also registers the channel with that sound and vibration; on older versions it turns on default
 * vibration on the notification itself.
 */
package jp.co.valvilio.cordova.pnp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

class PushNotificationBuilder {
    
    private static final String PUSH_CHANNEL = "jp.co.valvilio.cordova.pnp.push_channel";
    private final Context context;
    
    
    PushNotificationBuilder(Context context) {
        this.context = context;
    }
    
    Notification buildNotification(String title, String message, JSONObject data, @Nullable String channel) {
        Intent launchIntent = buildLaunchIntent(data.toString());
        // Request code 0 and the same launch intent make every notification share one
        // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest extras, so a tap delivers the
        // data of the most recently built notification.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 0, launchIntent, flags);
        // A null channel means the plugin's own fixed channel id, which is also the id registered
        // on Android O and later.
        if (channel == null) {
            channel = PUSH_CHANNEL;
        }
        return createNotification(contentIntent, title, message, channel);
    }
    
    Intent buildLaunchIntent(String extras) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getApplicationContext().getPackageName();
        // The app must declare a launcher activity; a null result here would make putExtra throw.
        Intent appLaunchIntent = packageManager.getLaunchIntentForPackage(packageName);
        appLaunchIntent.putExtra("extras", extras);
        // NEW_TASK is needed to start an activity from a non-activity context, and SINGLE_TOP
        // hands the intent to a running top instance instead of stacking a new one.
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        appLaunchIntent.setFlags(flags);
        return appLaunchIntent;
    }
    
    private Notification createNotification(
        PendingIntent contentIntent, @Nullable String title, String message, String channel) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int icon = applicationInfo.icon;
        Bitmap bitmapOriginal =
                toBitmap(ContextCompat.getDrawable(context, icon));
        // getIdentifier returns 0 when the app has no drawable named notification_small_icon.
        int smallIconId = getResourceId(context, "notification_small_icon", "drawable");
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                context, channel)
                .setContentIntent(contentIntent)
                .setContentText(message)
                .setSmallIcon(smallIconId)
                .setLargeIcon(bitmapOriginal)
                .setSound(soundUri);
        if (title != null) {
            notificationBuilder.setContentTitle(title);
        }
        Notification notification = notificationBuilder.build();
        // Channels exist only from Android O, where sound and vibration belong to the channel
        // rather than the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel, "Push Notifications", importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mChannel.setSound(soundUri, audioAttributes);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            // Before O, vibration is switched on through the notification's defaults bits instead.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }
    
    /**
     * Returns a BitmapDrawable's own bitmap; other drawables, such as adaptive icons, are drawn
     * onto a new ARGB_8888 bitmap. Sizes are clamped to at least 1, since a drawable with no
     * intrinsic size, like a ColorDrawable, reports -1 and yields a 1x1 bitmap.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
    
    private int getResourceId(Context context, String name, String type) {
        Resources resources = context.getResources();
        String packageName = context.getApplicationContext().getPackageName();
        return resources.getIdentifier(name, type, packageName);
    }

}
