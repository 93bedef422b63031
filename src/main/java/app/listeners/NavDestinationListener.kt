/*
 * Runs upkeep on every destination change of the navigation controller: a force-update check, a
 * theme refresh from preferences, splash data loading, and page tracking when the current screen
 * state is NO.
 */
package app.listeners

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import jp.co.valvilio.cytevan.android.MainActivity
import app.model.Answer

class NavDestinationListener(@JvmField val activity: MainActivity) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // When a force update is due, the stored status is reset to NONE and the update config is
        // fetched again, using the fixed URL when none is set.
        if (activity.shouldForceUpdate()) {
            val editor = activity.sharedPref.edit()
            editor.putString("force_update_status_key", "NONE")
            editor.apply()
            activity.mainActivityViewModel.fetchForceUpdate(
                MainActivity.forceUpdateUrl ?: "https://app-config.example/club/inc/output/sp/app_ver5_update_dialog_prod.json",
                "5.22.0"
            )
        } else {
            activity.mainActivityViewModel.checkForceUpdateStatus("5.22.0")
        }

        activity.mainActivityViewModel.refreshTheme(activity.sharedPref)

        activity.ralsaRioUIService.loadSplashData()
        if (activity.getCurrentScreenState() == Answer.NO) {
            activity.pageTracker?.trackPage()
        }
    }
}
