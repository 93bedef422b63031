/*
 * Walks every entry of the dark-mode preferences from RichPushComponentUtil, each a JSON
 * DarkModeContentParam. Each notification that is still active and was last drawn under a
 * different dark-mode state is cleared and posted again from its stored extras on the
 * "DarkModeChannelId" channel. Entries without an id, or whose notification is no longer active,
 * are left as they are.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.ContextExtension.isDarkMode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.DarkModeContentParam
import app.push2.RichPushComponentUtil

/**
 * Re-posts the stored rich push notifications that are still active when the dark mode state no longer matches.
 */
class DarkModeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val typeToken = object : TypeToken<DarkModeContentParam>() {}.type
        RichPushComponentUtil.instance.getDarkModePrefs(context)?.let { prefs ->
            if (prefs.all.isNullOrEmpty().not()) {
                prefs.all.keys.forEach {
                    val notification: DarkModeContentParam =
                        Gson().fromJson(prefs.getString(it, ""), typeToken)
                    notification.notificationId?.let { id ->
                        val notificationId = id
                        if (RichPushComponentUtil.instance.isNotificationActive(context, id)) {
                            val richPushNotification = RichPushNotification(context)
                            richPushNotification.notificationId = notificationId
                            notification.smallIconId?.let {
                                richPushNotification.smallIconId = it.toInt()
                            }
                            richPushNotification.timeStamp = notification.timeStamp
                            // For example, an entry stored with darkMode false while the device is
                            // now dark is re-posted, while entries that already match the current
                            // state are not touched.
                            if (context.isDarkMode != notification.darkMode) {
                                RichPushAudioReceiver().clearNotification(
                                    context,
                                    notificationId.toString()
                                )
                                // The channel is created before the post that names it.
                                RichPushComponentUtil.instance.createMutedChannel(context, "DarkModeChannelId")
                                richPushNotification.showRichPushNotification(
                                    notification.extras,
                                    "DarkModeChannelId"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
