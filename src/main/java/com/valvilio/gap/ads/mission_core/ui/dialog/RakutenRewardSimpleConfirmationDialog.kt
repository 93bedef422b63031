/*
 * Shows an alert dialog whose title, message and single button label come from the fragment
 * arguments, stored under keys looked up through RakutenRewardParams. Tapping that button reports
 * to the host activity through the listener captured when the fragment attaches. A host that does
 * not implement the listener interface only gets a warning logged, and the button then just closes
 * the dialog.
 */
package com.valvilio.gap.ads.mission_core.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle

import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog

internal class RakutenRewardSimpleConfirmationDialog : DialogFragment() {

    var listener: RakutenRewardSimpleConfirmationDialogListener? = null

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        try {
            listener = activity as RakutenRewardSimpleConfirmationDialogListener
        } catch (e: ClassCastException) {
            RewardSdkLog.w("Parent should support RakutenRewardSimpleConfirmationDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        // A null arguments bundle or a missing key leaves that title, message or label null.
        builder.setTitle(arguments?.getString(RakutenRewardParams.getValue("rewarddialogtitle")))
        builder.setMessage(
                arguments?.getString(RakutenRewardParams.getValue("rewarddialogmessage")))
        builder.setPositiveButton(
                arguments?.getString(RakutenRewardParams.getValue("rewarduiclose")),
                DialogInterface.OnClickListener { _, _ -> listener?.closeRakutenRewardConfirmationDialog() })
        return builder.create()
    }
}
