/*
 * Starts the main activity's PNP registration when the dialog is cancelled instead of answered.
 */
package app.listeners

import android.content.DialogInterface

import jp.co.valvilio.cytevan.android.MainActivity

class MainCancelListener(@JvmField val activity: MainActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        activity.triggerPnpRegistration()
    }
}
