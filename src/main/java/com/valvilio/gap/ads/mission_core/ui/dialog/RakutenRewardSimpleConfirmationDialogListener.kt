package com.valvilio.gap.ads.mission_core.ui.dialog

/** Told when the member closes a confirmation dialog. */
interface RakutenRewardSimpleConfirmationDialogListener {
    fun closeRakutenRewardConfirmationDialog()
}
