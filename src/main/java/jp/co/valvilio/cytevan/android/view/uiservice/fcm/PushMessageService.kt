/*
 * Handles incoming push messages once the base messaging service has prepared them, but only when
 * the user has notifications enabled and the message carries data. Rich-push payloads are passed
 * to RichPushNotification to display. For other payloads the url and message entries are read;
 * with a message, the app either sends a permission-guarded broadcast when one of its processes is
 * foreground or visible, or posts its own notification that opens MainActivity with the same
 * extras. An empty message or URL is logged through the application's log delegate.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.fcm

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import com.valvilio.tech.mobile.push.RichPushNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import app.logging.LogErrorType
import app.push2.PnpChannelMessagingService

/***
 *  PushMessageService Class
 *  Set PNPChannelMessagingService class
 */

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class PushMessageService : PnpChannelMessagingService() {
    override fun onNotificationPrepared(
        remoteMessage: RemoteMessage,
        disablePSOIntentValue: String?,
        notificationPendingIntent: PendingIntent
    ) {
        // With notifications off, nothing is shown, broadcast or logged.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            val packageName: String = getPackageName()
            val data: Map<String, String> = remoteMessage.data
            if (data.isNotEmpty()) {
                val richNotification = RichPushNotification(this)
                // The choice rests on the data map alone; in the rich branch this method does not
                // read the url and message entries.
                if (richNotification.isRichPushNotification(data)) {
                    richNotification.smallIconId = R.drawable.notification_icon
                    richNotification.iconColorId = getColor(R.color.notification_icon_color)
                    richNotification.showRichPushNotification(data, disablePSOIntentValue)
                } else {
                    // Missing keys become empty strings, so the emptiness checks below cover both
                    // absent and blank values.
                    val url = data["url"] ?: ""
                    val displayMessage = data["message"] ?: ""
                    val appVal: CyteVanApplication =
                        getApplicationContext() as CyteVanApplication
                    val appLog = appVal.appComponent.logDelegate
                    var isForeground = false
                    if (displayMessage.isNotEmpty()) {
                        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                        val runningAppProcesses = am.runningAppProcesses
                        // The app counts as foreground when its own process is foreground or visible
                        for (appProcessInfo in runningAppProcesses) {
                            if (IMPORTANCE_FOREGROUND == appProcessInfo.importance ||
                                IMPORTANCE_VISIBLE == appProcessInfo.importance
                            ) {
                                // Matches on process name against the package name, and the loop
                                // stops at the first match.
                                if (appProcessInfo.processName == packageName) {
                                    isForeground = true
                                    break
                                }
                            }
                        }
                        if (isForeground) {
                            // Only receivers holding the point.club.notification permission get
                            // this broadcast, and no system notification is posted in this case.
                            val intent = Intent("PNPForeground")
                            intent.putExtra("url", url)
                            intent.putExtra("message", displayMessage)
                            sendBroadcast(intent, "point.club.notification")
                        } else {
                            val notifyIntent = Intent(this, MainActivity::class.java)
                            notifyIntent.putExtra("url", url)
                            notifyIntent.putExtra("message", displayMessage)
                            // The request code comes from the current time, so each notification
                            // gets its own PendingIntent and keeps its own url and message extras
                            // instead of reusing an earlier one. toInt keeps only the low 32 bits
                            // of the millisecond count, so the code may be negative.
                            val pendingIntent = PendingIntent.getActivity(
                                this, System.currentTimeMillis()
                                    .toInt(),
                                notifyIntent,
                                PendingIntent.FLAG_IMMUTABLE
                            )

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            val notificationSoundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            // The builder and the channel created below share
                            // NOTIFICATION_CHANNEL_ID, so the notification is posted to that
                            // channel.
                            val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            notificationBuilder.setContentIntent(pendingIntent)
                            notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                            notificationBuilder.setColor(
                                getColor(R.color.notification_icon_color))
                            notificationBuilder.setLargeIcon(
                                BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.ic_noti_large
                                )
                            )
                            notificationBuilder.setContentText(displayMessage)
                            notificationBuilder.setAutoCancel(true)

                            // Created on every background message; for an id that already exists,
                            // Android keeps the user's settings such as importance, so
                            // IMPORTANCE_HIGH takes effect only when the channel is first created.
                            val notificationChannel = NotificationChannel(
                                NOTIFICATION_CHANNEL_ID,
                                getString(R.string.app_name),
                                NotificationManager.IMPORTANCE_HIGH
                            )
                            notificationBuilder.setChannelId(
                                NOTIFICATION_CHANNEL_ID)
                            notificationManager.createNotificationChannel(notificationChannel)
                            // Using the time as the notification id gives each message its own
                            // entry instead of replacing the previous one.
                            notificationManager.notify(
                                System.currentTimeMillis().toInt(),
                                notificationBuilder.build()
                            )
                        }
                    } else {
                        // With no message, no notification or broadcast is made, but the URL check
                        // below still runs.
                        appLog.logRequestError(
                            Exception("push notification message is empty"),
                            LogErrorType.UnexpectedError, null, null
                        )
                    }
                    // Runs after either foreground or background handling, so a message with text
                    // but no URL is still delivered and also logged.
                    if (url.isEmpty()) {
                        appLog.logRequestError(
                            Exception("push notification URL is empty"),
                            LogErrorType.UnexpectedError, null, null
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Changing this value would make the app post into a new channel with default settings.
         */
        private const val NOTIFICATION_CHANNEL_ID = "10001"
    }
}
