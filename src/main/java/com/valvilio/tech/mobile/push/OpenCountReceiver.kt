/*
 * Handles an open broadcast by passing the intent and the notification id to handleOrdinaryPush.
 * Below Android 12, for actions containing "launch_app", it also starts the app's launch activity,
 * closes the system dialogs and cancels the notification.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.push2.RichPushComponentUtil

/**
 * Broadcast receiver for open count
 */
class OpenCountReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action != null) {
            // The extra key is built from the action, so an action "Xlaunch_app" reads
            // "Xlaunch_appnotification_id". A missing extra gives null, which is still passed on.
            val notificationId = intent.getStringExtra(action + "notification_id")
            RichPushComponentUtil.instance.handleOrdinaryPush(context, intent, notificationId)
            // On Android 12 and later only the open count above is handled here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && action.contains("launch_app")) {
                val launchIntent =
                    Intent(context.packageManager.getLaunchIntentForPackage(context.packageName))
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
                context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                notificationId?.let {
                    RichPushComponentUtil.instance.cancelNotification(context,
                        RichPushComponentUtil.instance.parseNotificationId(notificationId))
                }
            }
        }
    }
}
