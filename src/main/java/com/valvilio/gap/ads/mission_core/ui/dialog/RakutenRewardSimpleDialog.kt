package com.valvilio.gap.ads.mission_core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams

/**
 * Extends the [android.app.DialogFragment] with some basic functionalities.
 *
 */
class RakutenRewardSimpleDialog : DialogFragment() {
    /**
     * Each text is read with the same keys newInstance writes. A missing argument passes null to
     * the builder.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(arguments?.getString(RakutenRewardParams.getValue("rewarddialogtitle")))
        builder.setMessage(
                arguments?.getString(RakutenRewardParams.getValue("rewarddialogmessage")))
        // A null click listener still closes the dialog, because AlertDialog dismisses on any
        // button press.
        builder.setPositiveButton(
                arguments?.getString(RakutenRewardParams.getValue("rewarduiclose")),
                null)
        return builder.create()
    }

    companion object {
        /**
         * Returns an instance of [RakutenRewardSimpleDialog].
         *
         * @param title the title of the dialog.
         * @param message the message to be rendered in the dialog.
         * @param buttonText Text for the dismiss button
         * @return the created instance.
         */
        @JvmStatic
        fun newInstance(title: String, message: String, buttonText: String): RakutenRewardSimpleDialog {
            val simpleDialog = RakutenRewardSimpleDialog()
            val args = Bundle()
            // These keys must match the lookups in onCreateDialog, or Bundle.getString returns
            // null there.
            args.putString(RakutenRewardParams.getValue("rewarddialogtitle"), title)
            args.putString(RakutenRewardParams.getValue("rewarddialogmessage"), message)
            args.putString(RakutenRewardParams.getValue("rewarduiclose"), buttonText)
            simpleDialog.arguments = args
            return simpleDialog
        }
    }
}
