package retry

import jp.co.valvilio.cytevan.android.view.home.HomeFragment

/**
 * Posted when the push dialog finished and no personalized modal is shown: carries on as the
 * modal's end would (the point card is told and coaching collection starts).
 */
class PushDialogRetryRunnable(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.notifyPriviRenFinishedShowing()
        }
    }
}
