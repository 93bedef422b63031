package app.listeners

import jp.co.valvilio.cytevan.android.MainActivity

/**
 * Closes the rooted-device warning: with "never ask again" ticked it is not shown on later starts.
 */
class RootAlertListener(private val activity: MainActivity) {
    fun onClosed(neverAskAgain: Boolean) {
        if (neverAskAgain) {
            activity.sharedPref.edit().putBoolean("isRootDialogShown", false).apply()
        }
    }
}
