/*
 * Resets the home screen for the given fragment through the controller, both when a spotlight
 * target starts and when it ends.
 */
package app.pointinfo

import com.takusemba.spotlight.OnTargetListener
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

class SpotlightTargetListener(val callback: SpotlightController, val fragment: PointInfoCardFragment) : OnTargetListener {
    override fun onStarted() {
        callback.resetHomeScreen(fragment)
    }

    override fun onEnded() {
        callback.resetHomeScreen(fragment)
    }

}
