package com.valvilio.gap.ads.mission_core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

/**
 * Class that shows a modal dialog with a title, a message body, and a close button.
 */
internal class ConfirmationDialogFragment : DialogFragment() {

    /**
     * The listener is not kept in saved state, so it is null after the fragment is recreated.
     */
    var listener: RakutenRewardSimpleConfirmationDialogListener? = null

    companion object {
        /** No icon. */
        const val DEFAULT_INT = 0
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val args = arguments

        // If the arguments or a key are missing, this and the two values below are null.
        builder.setTitle(args?.getString("rewarddialogtitle"))

        builder.setMessage(args?.getString("rewarddialogmessage"))

        builder.setPositiveButton(args?.getString("rewarduiclose"), ConfirmationClickListener(this))

        return builder.create()
    }
}
