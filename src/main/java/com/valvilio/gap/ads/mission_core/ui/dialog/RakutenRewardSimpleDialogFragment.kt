package com.valvilio.gap.ads.mission_core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams

import androidx.fragment.app.DialogFragment

/**
 * Extends [DialogFragment] with some basic functionalities.
 *
 */
class RakutenRewardSimpleDialogFragment : DialogFragment() {
    /**
     * Reads the texts with the keys written by newInstance. An absent argument gives the builder a
     * null text.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(arguments?.getString(RakutenRewardParams.getValue("rewarddialogtitle")))
        builder.setMessage(
                arguments?.getString(RakutenRewardParams.getValue("rewarddialogmessage")))
        // With no click listener, pressing the button only dismisses the dialog.
        builder.setPositiveButton(
                arguments?.getString(RakutenRewardParams.getValue("rewarduiclose")),
                null)
        return builder.create()
    }

    companion object {
        /**
         * Returns an instance of [RakutenRewardSimpleDialogFragment].
         *
         * @param title the title of the dialog.
         * @param message the message to be rendered in the dialog.
         * @param buttonText Text for the dismiss button
         * @return the created instance.
         */
        @JvmStatic
        fun newInstance(title: String, message: String, buttonText: String): RakutenRewardSimpleDialogFragment {
            val simpleDialog = RakutenRewardSimpleDialogFragment()
            val args = Bundle()
            // Keep these keys in step with onCreateDialog; any other key reads back as null.
            args.putString(RakutenRewardParams.getValue("rewarddialogtitle"), title)
            args.putString(RakutenRewardParams.getValue("rewarddialogmessage"), message)
            args.putString(RakutenRewardParams.getValue("rewarduiclose"), buttonText)
            simpleDialog.arguments = args
            return simpleDialog
        }
    }
}
