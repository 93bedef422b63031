package com.valvilio.tech.mobile.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import app.push2.RichPushComponentUtil
import androidx.core.app.NotificationCompat
import java.security.SecureRandom
import jp.co.valvilio.cytevan.android.R

/**
 * notificationId is the id passed to notify, so a later notify with the same id replaces the shown
 * notification.
 */
class RichPushNotificationBuilder(private val context: Context,
                                  private val notificationId: Int,
                                  private val builder: NotificationCompat.Builder?) {

    companion object {

        /** Returns a new instance of Builder.
         * @param context context used to build Intent.
         * @return A new Builder instance.
         */
        fun newBuilder(context: Context) = Builder(context)
    }

    /** Manually build and send a notification to the device. */
    fun buildNotif() {
        val notificationManager: NotificationManager = RichPushComponentUtil.getNotificationManager(context)
        notificationManager.notify(notificationId, builder?.build())
    }

    /** Manually build and send a notification to the device with a delete intent.
     * The delete intent closes the remote view object of audio content.
     */
    fun buildNotifWithDeleteIntent() {
        val notificationManager: NotificationManager = RichPushComponentUtil.getNotificationManager(context)
        val notifId = notificationId
        notificationManager.notify(notifId,
                builder?.run {

                    // Create an intent.
                    val deleteIntent = Intent(context, RichPushAudioReceiver::class.java)
                    // The receiver strips the 18-character "DeleteNotification" prefix to get this
                    // id back.
                    deleteIntent.action = "DeleteNotification" + notifId

                    // Create a pending intent.
                    val deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                    // Sets the delete pending intent for the notification.
                    setDeleteIntent(deletePendingIntent)

                    build()
                })
    }

    class Builder(val context: Context) {

        private var notificationId: Int = 0
        private var notificationBuilder: NotificationCompat.Builder? = null
        private var actionIntent: PendingIntent? = null
        private var whenTime: Long = 0

        /** Sets the action pending intent used for click handling.
         * @param extras BundleExtras object for storing payloads.
         * @param actionName name of the action to be used.
         * @param flags flags to be used for pending intent.
         * @return The current Builder instance for chaining.
         */
        fun setActionIntent(extras: Bundle?, actionName: String?, flags: Int): Builder {
            val intent = Intent(context, RichPushAudioReceiver::class.java)
            intent.action = actionName
            extras?.let { intent.putExtras(it) }
            // Request code 0 is shared, so the action alone tells these PendingIntents apart. A
            // repeated action reuses the existing one, as the caller's flags allow.
            actionIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
            return this
        }

        /** Sets the values of the current instance to current RemoteView.
         * @param contentView [RemoteViews] object for preparing custom notifications.
         * @param bigContentView [RemoteViews] object for preparing custom notifications.
         * @param channelId ID of the notification channel.
         * @param smallIcon Resource ID of drawable set as small icon of the notification.
         * @param priority priority of the notification.
         * @param notificationGroup group identifier for the notification.
         * @return The current Builder instance for chaining.
         */
        fun setContent(contentView: RemoteViews?, bigContentView: RemoteViews?, channelId: String, smallIcon: Int, priority: Int, notificationGroup: String? = null): Builder {
            notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
                // -1 selects the app's default push icon.
                setSmallIcon(if (smallIcon == -1) R.drawable.push_notification_small_icon else smallIcon)
                // -1 maps to priority 0.
                setPriority(if (priority == -1) 0 else priority)
                setCustomContentView(contentView)
                setCustomBigContentView(bigContentView)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                // Sets the sort key that's used to order notifications.
                setSortKey(SecureRandom().toString())
                setAutoCancel(true)
                setWhen(whenTime)
                setGroup(notificationGroup)
            }
            return this
        }

        /** Sets the time shown on the notification; set before withDefaults or setContent. */
        fun withTimestamp(timeStamp: Long): Builder {
            whenTime = timeStamp
            return this
        }

        /** Sets the id the notification is posted under. */
        fun withId(id: Int): Builder {
            notificationId = id
            return this
        }

        /**
         * Sets the collapsed and expanded views, channel and small icon with the default priority,
         * plus the icon colour (-1 keeps the system's) and the title, when given.
         */
        fun withDefaults(contentView: RemoteViews?, bigContentView: RemoteViews?, channelId: String,
                         smallIcon: Int, iconColor: Int, contentTitle: String? = null): Builder {
            setContent(contentView, bigContentView, channelId, smallIcon, -1)
            notificationBuilder?.apply {
                if (iconColor != -1) setColor(iconColor)
                if (contentTitle != null) setContentTitle(contentTitle)
            }
            return this
        }

        /** Sets the content description of the contentView. */
        fun setContentDescription(contentDescriptionView: RemoteViews?, contentViewId: Int, contentLabel: String): Builder {
            // A null view is skipped and the chain continues.
            contentDescriptionView?.setContentDescription(contentViewId, contentLabel)
            return this
        }

        /** Sets the onClick pending intent of the customized notification info.
         * @param view RemoteViews object to assign the intents to.
         * @param clickIntent ID of the view that gets the action pending intent.
         * @return The current Builder instance for chaining.
         */
        fun setClickIntent(view: RemoteViews?, clickIntent: Int): Builder {
            // Nothing is attached unless setActionIntent ran first and the view is non-null.
            view?.let {
                actionIntent?.let { pendingIntent ->
                    it.setOnClickPendingIntent(
                            clickIntent,
                            pendingIntent
                    )
                }
            }
            return this
        }

        /** @return The RichPushNotificationBuilder that was built with the contents of our Builder */
        fun build(): RichPushNotificationBuilder = RichPushNotificationBuilder(context, notificationId, notificationBuilder)
    }
}
