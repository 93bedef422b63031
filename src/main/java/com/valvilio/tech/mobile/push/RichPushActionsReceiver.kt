/*
 * Routes rich push button and media broadcasts by the first keyword the action contains: link,
 * callback, open_count, no_action, then launch_app. Actions are a prefix, a keyword and an id
 * suffix. removePrefix cuts the prefix off by length to get the id, which goes to
 * handleOrdinaryPush. Most branches also re-show the dark-mode notification once per unclicked
 * action, keyed by the action with its keyword removed.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.push2.RichPushComponentUtil

class RichPushActionsReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action != null) {
            // Order matters, because an action holding both "link" and a later keyword is treated
            // only as a link.
            if(action.contains("link")) {
                // On Android 12 and later the whole link branch, open count included, is skipped
                // here.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // The target URI sits in the extra named by the action followed by "uri". With
                    // no such extra, nothing is opened, but the count and dark-mode steps still
                    // run.
                    val uriString = intent.getStringExtra(action + "uri")
                    if(uriString != null) {
                        val uri = Uri.parse(uriString)
                        val linkIntent =
                            Intent(Intent.ACTION_VIEW, uri)
                        linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(linkIntent)
                        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                    }
                    // Takes the suffix after the prefix, e.g.
                    // "com.valvilio.tech.mobile.push.rich.button_01_actionlink42" gives "42".
                    val actionId = removePrefix(action, getActionPrefix(action) + "link")
                    RichPushComponentUtil.instance.handleOrdinaryPush(context, intent, actionId)
                    if (!RichPushComponentUtil.instance.isButtonActionClicked(context, action)) {
                        RichPushComponentUtil.instance.showDarkModeNotification(
                            context,
                            action.replace("link", "")
                        )
                    }
                }

            }else if(action.contains("callback")) {
                // For example, "com.valvilio.tech.mobile.push.rich.button_01_actioncallback7"
                // gives "7".
                val actionId = removePrefix(action, getActionPrefix(action) + "callback")
                    // Media actions never re-show the dark-mode notification.
                    if (!action.contains("com.valvilio.tech.mobile.push.rich.media_action") &&
                        !(RichPushComponentUtil.instance.isButtonActionClicked(context, action))
                    ) {
                        RichPushComponentUtil.instance.showDarkModeNotification(
                            context,
                            action.replace("callback", "")
                        )
                    }
                RichPushComponentUtil.instance.handleOrdinaryPush(context,intent, actionId)
                val callbackData = intent.getStringExtra(action)
                // Everything before "callback" is kept, so the example action gives
                // "com.valvilio.tech.mobile.push.rich.button_01_action7". That string is the new
                // broadcast's action and also the key of its extra. The data comes from the extra
                // named by the full incoming action and may be null.
                val actionPrefix = action.substring(0, action.indexOf("callback"))
                val broadcastAction = actionPrefix + actionId
                val callbackIntent = Intent(broadcastAction)
                callbackIntent.putExtra(broadcastAction, callbackData)
                context.sendBroadcast(callbackIntent)
            }else if(action.contains("open_count")) {
                // Open counts always use the fixed media prefix.
                val actionId = removePrefix(action, "com.valvilio.tech.mobile.push.rich.media_actionopen_count")
                RichPushComponentUtil.instance.handleOrdinaryPush(context, intent, actionId)
            }
            else if(action.contains("no_action")) {
                // Uses the fixed first-button prefix. Since removePrefix checks only length, any
                // prefix of the same length yields the right suffix.
                val actionPrefix = "com.valvilio.tech.mobile.push.rich.button_01_actionno_action"
                val actionId = removePrefix(action,actionPrefix)
                if (!RichPushComponentUtil.instance.isButtonActionClicked(context, action)) {
                    RichPushComponentUtil.instance.showDarkModeNotification(
                        context,
                        action.replace("no_action", "")
                    )
                }
                RichPushComponentUtil.instance.handleOrdinaryPush(context,intent, actionId)
            }
            else if(action.contains("launch_app")) {
                val actionId = removePrefix(action, getActionPrefix(action) + "launch_app")
                // The open is counted on every Android version, but the app launch below happens
                // only before Android 12.
                RichPushComponentUtil.instance.handleOrdinaryPush(context, intent, actionId)
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    val launchIntent: Intent? =
                        context.packageManager.getLaunchIntentForPackage(context.packageName)
                    if (launchIntent != null) {
                        // The launch intent is copied so the id can be added as the "launch_app"
                        // extra. CLEAR_TOP with SINGLE_TOP reuses an existing launch activity at
                        // the top. NEW_TASK is needed because a receiver has no activity task.
                        val newLaunchIntent = Intent(launchIntent)
                        newLaunchIntent.putExtra("launch_app", actionId)
                        newLaunchIntent.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        context.startActivity(newLaunchIntent)
                    }
                    // Closes the notification shade before the notification is cancelled.
                    context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                    RichPushComponentUtil.instance.cancelNotification(
                        context,
                        RichPushComponentUtil.instance.parseNotificationId(actionId)
                    )
                }
            }
        }
    }

    /**
     * Returns the media action prefix for media actions, otherwise the first button's action prefix.
     */
    private fun getActionPrefix(action: String): String {
        var prefix = "com.valvilio.tech.mobile.push.rich.button_01_action"
        if(action.contains("com.valvilio.tech.mobile.push.rich.media_action"))
            prefix = "com.valvilio.tech.mobile.push.rich.media_action"
        return prefix
    }

    private fun removePrefix(rawString: String, prefix: String): String {
        // The prefix text is not compared, only its length is skipped. An action shorter than the
        // prefix makes substring throw StringIndexOutOfBoundsException.
        return rawString.substring(prefix.length)
    }
}
