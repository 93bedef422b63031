/*
 * Opens the Play Store on click and then sets the main activity's shouldRegisterPnp flag to true.
 */
package app.listeners

import android.content.DialogInterface

import jp.co.valvilio.cytevan.android.MainActivity

class PositiveFlagListener(@JvmField val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        activity.openPlayStore()
        activity.shouldRegisterPnp = true
    }
}
