package app.navdrawer

import android.app.Activity

/** A drawer helper told when the hosting activity has been created. */
interface ActivityCallback {
    fun onActivityCreated(activity: Activity)
}
