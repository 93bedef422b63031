/*
 * Handles Cordova's execute calls: a name Action knows is dispatched, others return false so
 * Cordova treats the call as unhandled. For show, the wrapper is initialised first, and only if
 * that succeeds is the page added.
 */
package jp.co.valvilio.cordova.discover

import com.valvilio.tech.mobile.discover.ui.DiscoverPageFragment

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

/**
 * Bridge between Cordova and Discover: "show" opens the discover page over the web view.
 */
class DiscoverPlugin @JvmOverloads constructor(
    private val discoverManager: DiscoverManagerWrapper = DiscoverManagerWrapper()
) : CordovaPlugin() {

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        // Checked before valueOf, which throws IllegalArgumentException on an unknown name.
        if (!Action.hasValue(action)) {
            return false
        }
        when (Action.valueOf(action)) {
            Action.show -> show(callbackContext)
        }
        return true
    }

    private fun show(callbackContext: CallbackContext) {
        val activity = cordova.activity
        try {
            discoverManager.initialize(activity.applicationContext)
        } catch (e: DiscoverManagerWrapper.MissingPreferenceException) {
            callbackContext.error(e.message)
            return
        }
        // Fragment transactions need the main thread; success is sent only after the commit is
        // queued.
        activity.runOnUiThread {
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, DiscoverPageFragment())
                .addToBackStack(null)
                .commit()
            callbackContext.success()
        }
    }
}
