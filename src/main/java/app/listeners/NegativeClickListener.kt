/*
 * On click, cancels the dialog first and then starts the main activity's PNP registration.
 */
package app.listeners

import android.content.DialogInterface

import jp.co.valvilio.cytevan.android.MainActivity

class NegativeClickListener(@JvmField val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
        activity.triggerPnpRegistration()
    }
}
