/*
 * Builds analytics for push messages. It creates a broadcast PendingIntent that reports
 * notification actions to OpenCountReceiver, and it sends TrackingEvents for registrations and
 * pushes. trackPushEvent derives one tracking identifier from the payload. It adds the request id
 * and push type from the _pnp_reserved JSON, the client id from manifest meta-data and a push
 * format, then sends the event. The object holds no state apart from its logger.
 */
package app.push2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.core.TokenUtils
import analytics.TrackingEvent
import com.valvilio.tech.mobile.push.OpenCountReceiver
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.model.PnpReservedParam
import com.valvilio.tech.mobile.push.model.richcomponent.Template
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.PushUtil

/** Internal helper based on the push analytics. */
internal object PushAnalytics {
    private val logger = AudioPlayerLogger(PushAnalytics::class.java.simpleName)

    fun createActionIntent(
        context: Context?,
        action: String,
        notificationId: String?,
        jsonMap: Map<String, String>?
    ): PendingIntent {
        // Uses request code 0 with FLAG_UPDATE_CURRENT. PendingIntents match on action and
        // component, not on extras, so a later call with the same action returns the same
        // PendingIntent with its extras replaced.
        val clickIntent = Intent(context, OpenCountReceiver::class.java)
        clickIntent.action = action
        // The payload travels as JSON in an extra named by the action itself. The notification id
        // goes under the action followed by notification_id.
        clickIntent.putExtra(action, Gson().toJson(jsonMap, Map::class.java))
        clickIntent.putExtra("${action}notification_id", notificationId)
        return PendingIntent.getBroadcast(
            context,
            0,
            clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun trackRegistrationEvent(
        eventType: String,
        deviceId: String,
        pnpClientId: String,
        pushType: String
    ): Boolean {
        // Nothing is sent, and false is returned, when either id is empty.
        if (deviceId.isNotEmpty() && pnpClientId.isNotEmpty()) {
            val params = HashMap<String, String?>()
            params["deviceId"] = deviceId
            params["pnp_client_id"] = pnpClientId
            // push_type is added only for the auto-register event and only when it is not empty.
            if (eventType == "_rem_push_auto_register" && pushType.isNotEmpty()) {
                params["push_type"] = pushType
            }
            @Suppress("UNCHECKED_CAST")
            TrackingEvent(
                name = eventType,
                params = params as Map<String, Any>
            ).send()

            return true
        }
        return false
    }

    fun trackPushEvent(
        context: Context,
        payloadData: Map<String, String>,
        eventType: String?,
        pushSource: String,
        isSilentPush: Boolean
    ) {
        val isRichPush = payloadData.containsKey("_rich_template")
        val pushNotifyValue: String?
        if (isRichPush) {
            val richPush = Gson().fromJson(payloadData["_rich_template"], Template::class.java)
            val contentTitle = richPush.banner?.text01?.content
            val contentText = richPush.banner?.text02?.content
            // For rich pushes the priority is rid, then notification_id, then hashed banner
            // text02, then hashed banner text01. For example, {rid: 42} gives rid:42. If text02
            // exists but hashToken returns null, the title is not tried and the value stays null.
            pushNotifyValue = when {
                payloadData["rid"] != null ->
                    "rid:" + payloadData["rid"]
                payloadData["notification_id"] != null -> "nid:" +
                        payloadData["notification_id"]
                contentText != null ->
                    TokenUtils.hashToken(contentText)?.let { "msg:" + it }
                else -> {
                    contentTitle?.let { TokenUtils.hashToken(it) }?.let { "title:" + it }
                }
            }
        } else {
            pushNotifyValue = when {
                payloadData["rid"] != null -> "rid:" +
                        payloadData["rid"]
                payloadData["notification_id"] != null -> "nid:" +
                        payloadData["notification_id"]
                // The title is preferred over the message. A payload with none of the four keys
                // gets the fixed value rid:NonPNPService.
                payloadData["title"] != null ->
                    payloadData["title"]?.let { TokenUtils.hashToken(it) }?.let { "title:" + it }
                payloadData["message"] != null ->
                    payloadData["message"]?.let { TokenUtils.hashToken(it) }?.let { "msg:" + it }
                else -> {
                    "rid:NonPNPService"
                }
            }
        }
        // A null or empty identifier stops tracking with PushTrackingException before anything is
        // sent.
        if (pushNotifyValue.isNullOrEmpty()) {
            throw PushManager.PushTrackingException("The Tracking Identifier is null or empty.")
        }
        val params = HashMap<String, String?>()
        params["tracking_id"] = pushNotifyValue

        params["push_notify_value"] = pushNotifyValue
        val pnpReservedField = payloadData["_pnp_reserved"]
        // An absent or empty-object _pnp_reserved gives a null request id. Otherwise the JSON is
        // parsed here, and parsed again for pushType below.
        val requestId: String? =
            if (pnpReservedField == null ||
                pnpReservedField.equals("{}", ignoreCase = true)
            ) {
                null
            } else {
                Gson().fromJson(pnpReservedField, PnpReservedParam::class.java).requestId
            }
        params["push_request_id"] = requestId
        params["pnp_client_id"] = PushUtil.metaString(
            context,
            "com.valvilio.tech.mobile.push.PnpClientId"
        )

        val pushType: String? =
            if (pnpReservedField == null ||
                pnpReservedField.equals("{}", ignoreCase = true)
            ) {
                null
            } else {
                Gson().fromJson(pnpReservedField, PnpReservedParam::class.java).pushType
            }
        if (pushType.isNullOrEmpty().not()) {
            params["push_type"] = pushType
        }
        if (eventType == "_rem_push_notify") {
            params["push_source"] = pushSource
        }

        // silent_push takes precedence over rich_push when a rich push is also silent.
        if (isSilentPush) {
            params["push_format"] = "silent_push"
        } else if (isRichPush) {
            params["push_format"] = "rich_push"
        } else {
            params["push_format"] = "regular_push"
        }

        logger.debug(
            "Push event ($eventType) data: %s", params.toString()
        )
        // Every event type other than _rem_push_received, null included, is sent as
        // _rem_push_notify. A null eventType still gets no push_source, because push_source is
        // added only when eventType equals _rem_push_notify.
        @Suppress("UNCHECKED_CAST")
        TrackingEvent(
            name = if (eventType == "_rem_push_received") {
                "_rem_push_received"
            } else {
                "_rem_push_notify"
            },
            params = params as Map<String, Any>
        ).send()
    }
}
