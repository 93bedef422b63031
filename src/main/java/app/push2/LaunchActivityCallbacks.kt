/*
 * Lifecycle callbacks that act when an activity is created from an intent whose action contains
 * "launch_app" but not "MAIN". They work out an element id from the action and hand the intent to
 * RichPushComponentUtil's handleOrdinaryPush. For actions without "default", they also cancel the
 * matching notification. Every resumed activity resets the PushManager singleton, which throws
 * SdkNotInitializedException if it was never set up. All other lifecycle events do nothing.
 */
package app.push2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valvilio.tech.mobile.push.PushManager

internal class LaunchActivityCallbacks() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activity.intent.run {
            action?.let { act ->
                if (act.contains("MAIN").not()
                    && act.contains("launch_app")
                ) {
                    // The element id is whatever follows the matched prefix in the action, except
                    // for banner actions, which carry it in an extra.
                    val elementId = when {
                        // The banner extra's key is the whole action followed by
                        // "notification_id"; a missing extra gives null.
                        act.contains("banner_containerlaunch_app") ->
                            activity.intent.getStringExtra((act + "notification_id"))
                        // 17 is the length of "defaultlaunch_app"
                        act.contains("default") -> act.substring(17)
                        else -> {
                            val actionType =
                                when {
                                    act.contains("com.valvilio.tech.mobile.push.rich.media_action")
                                    -> "com.valvilio.tech.mobile.push.rich.media_action"
                                    else -> "com.valvilio.tech.mobile.push.rich.button_01_action"
                                }
                            act.substring((actionType + "launch_app").length)
                        }
                    }

                    RichPushComponentUtil.instance.run {
                        handleOrdinaryPush(activity, activity.intent, elementId)
                        // Default launches skip cancelling, and a null id from a missing banner
                        // extra has no notification to parse.
                        if (act.contains("default").not() && elementId != null) {
                            cancelNotification(activity, parseNotificationId(elementId))
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        (PushManager.getInstance() ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")).reset()
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
