package app.dispatch

import jp.co.valvilio.cytevan.android.MainActivity

/**
 * Runs a deferred action for MainActivity on its UI thread. (The library-internal forms merged
 * into this class, for the messaging token, timeout task, event bus and callable, were called by
 * nothing and named types that exist nowhere; only the MainActivity form stays.)
 */
class DispatchRunnable(mainActivity: MainActivity, action: Function0<*>) : Runnable {
    val first: Any? = mainActivity
    val second: Any? = action

    override fun run() {
        val mainActivity = first as MainActivity
        val action = second as Function0<*>
        // The action is skipped when the activity has no application context.
        if (mainActivity.applicationContext != null) {
            action.invoke()
        }
    }
}
