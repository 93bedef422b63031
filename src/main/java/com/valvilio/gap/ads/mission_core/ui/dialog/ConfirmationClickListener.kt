package com.valvilio.gap.ads.mission_core.ui.dialog

import android.content.DialogInterface

/**
 * Forwards a press on the close button to the listener of the dialog fragment.
 */
internal class ConfirmationClickListener(private val dialogFragment: ConfirmationDialogFragment) :
    DialogInterface.OnClickListener {

    /**
     * Nothing is dismissed here. With no listener set, the tap only closes the AlertDialog.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // notify the outside listener of the intent to close
        dialogFragment.listener?.closeRakutenRewardConfirmationDialog()
    }
}
