package homecallbacks

import android.content.DialogInterface

/** The logout dialog's cancel button: closes the dialog and does nothing else. */
class LogoutCancelListener private constructor() : DialogInterface.OnClickListener {
    companion object {
        @JvmField
        val INSTANCE = LogoutCancelListener()
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
