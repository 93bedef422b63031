/*
 * Sends the user to the Play Store through the main activity when the button is clicked.
 */
package app.listeners

import android.content.DialogInterface

import jp.co.valvilio.cytevan.android.MainActivity

class PositiveClickListener(@JvmField val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        activity.openPlayStore()
    }
}
