/*
 * Processes incoming FCM data messages and hands non-silent ones to subclasses. It registers a
 * configuration-change receiver the first time a rich push arrives, drops uninstall-tracking
 * pushes, skips repeated collapse keys, records a received-push analytics event, and builds a
 * launch PendingIntent for onNotificationPrepared. The channel manager is created in onCreate, so
 * a channel id is resolved only after onCreate has run. The context, collapse store and receiver
 * are created lazily and reused for later messages.
 */
package app.push2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.tech.mobile.push.DarkModeReceiver
import com.valvilio.tech.mobile.push.PnpNotificationChannel
import com.valvilio.tech.mobile.push.RichPushNotification
import com.valvilio.tech.mobile.push.model.PnpReservedParam
import com.google.gson.Gson
import kotlin.math.abs

abstract class PnpChannelMessagingService : FirebaseMessagingService() {

    private var channelManager: PnpNotificationChannel? = null
    private val logger = AudioPlayerLogger(PnpChannelMessagingService::class.java.simpleName).also {
        it.debug("Instantiated")
    }
    private var collapseStore: CollapseKeyStore? = null
    private var darkModeReceiver: DarkModeReceiver? = null
    private var pendingLaunchIntent: PendingIntent? = null
    private var context: Context? = null

    override fun onMessageReceived(message: RemoteMessage) {
        logger.debug("Received FCM message: %s", message.data)

        // The application context is cached on the first message and reused for every later one.
        context = context ?: applicationContext

        // register dark mode receiver
        if (darkModeReceiver == null && context != null && RichPushNotification(context!!).isRichPushNotification(
                message.data
            )
        ) {
            // The null check registers this receiver at most once per service instance.
            darkModeReceiver = DarkModeReceiver()
            registerReceiver(
                darkModeReceiver, IntentFilter(
                    Intent.ACTION_CONFIGURATION_CHANGED
                )
            )
        }

        // we drop this push notification when it's determined as Uninstall Tracking Push.
        val pnp = message.data["_pnp_reserved"]
        // A missing field or a literal "{}" (any letter case) skips parsing. Otherwise a flag
        // value of 1 ends handling before deduplication, analytics or any notification.
        if (!(pnp == null || pnp.equals("{}", ignoreCase = true))) {
            val reservedParams = Gson().fromJson(pnp, PnpReservedParam::class.java)
            if (reservedParams?.uninstallTrackingPush == 1) {
                logger.debug("Drop notification for uninstall tracking message: %s", pnp)
                return
            }
        }

        // if collapseKey already received then skip
        if (collapseStore == null) collapseStore = context?.let { CollapseKeyStore(it) }
        // Pruning happens before the lookup, so a collapse key can be accepted again once its
        // entry has expired.
        collapseStore?.removeExpiredKeys()

        // The "!= true" test also passes when there is no store, so deduplication is skipped
        // rather than the message dropped. The key is recorded before the silent check, so a
        // silent push still blocks later messages with the same key.
        if (collapseStore?.containsKey(message.collapseKey) != true) {
            collapseStore?.addKey(message.collapseKey, System.currentTimeMillis().toString())
            // set notification channel id
            val androidVersion = Build.VERSION.SDK_INT
            var notificationChannelId: String? = null

            // channelManager is only set in onCreate. Without it the channel id stays null and is
            // passed on as null.
            if (channelManager != null) {
                // The push's "_channelId" when it is non-empty and already registered, else the
                // fallback channel.
                notificationChannelId = channelManager!!.createPnpNotificationChannel(message.data)
            }

            // silent pushes are tracked but never shown as a notification
            val isSilentPush = when {
                // Only "true", in any letter case, counts as silent. Any other value is treated as
                // false.
                message.data["silent_push"] != null -> message.data["silent_push"].toBoolean()
                else -> false
            }
            // track push and analytics
            context?.let {
                PushAnalytics.trackPushEvent(
                    context = it,
                    payloadData = message.data,
                    eventType = "_rem_push_received",
                    pushSource = "ordinary_push",
                    isSilentPush = isSilentPush
                )
            }

            // handle silent push, no need to create notification
            if (isSilentPush) {
                // simply return here
                return
            }

            if (pendingLaunchIntent == null) {
                // Epoch seconds truncated to Int: 1700000000123 ms gives 1700000000. Two pushes in
                // the same second get the same id and action string.
                val notificationId =
                    abs(System.currentTimeMillis() / 1000).toInt()

                // Below Android 12 the intent comes from PushAnalytics with a "launch_app" action.
                // From Android 12 on it comes from RichPushComponentUtil with a
                // "launch_appdefault" action.
                pendingLaunchIntent = if (androidVersion < Build.VERSION_CODES.S) {
                    // create pending intent
                    PushAnalytics.createActionIntent(
                        context = context,
                        action = "launch_app$notificationId",
                        notificationId = notificationId.toString(),
                        jsonMap = message.data
                    )
                } else {
                    // create pending intent
                    context?.let {
                        RichPushComponentUtil.createLaunchAppIntent(
                            context = it,
                            action = "launch_appdefault$notificationId",
                            messageData = message.data,
                            notificationId = notificationId.toString()
                        )
                    }
                }
            }

            pendingLaunchIntent?.let {
                onNotificationPrepared(message, notificationChannelId, it)
                // The field is cleared after the handoff, so the next message builds a fresh
                // intent. If no intent was built, no callback is made.
                pendingLaunchIntent = null
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        if (channelManager == null) {
            context = context ?: applicationContext
            channelManager = context?.let { PnpNotificationChannel(it) }
        }
    }

    /**
     * This default does nothing. Subclasses receive the message, a channel id that may be null,
     * and the launch intent.
     */
    open fun onNotificationPrepared(
        message: RemoteMessage,
        channelId: String?,
        pendingIntent: PendingIntent
    ) = Unit
}
