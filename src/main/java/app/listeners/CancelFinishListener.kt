/*
 * Closes the main activity whenever the dialog this listener is attached to is cancelled.
 */
package app.listeners

import android.content.DialogInterface

import jp.co.valvilio.cytevan.android.MainActivity

class CancelFinishListener(
    @JvmField val activity: MainActivity
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        activity.finish()
    }
}
