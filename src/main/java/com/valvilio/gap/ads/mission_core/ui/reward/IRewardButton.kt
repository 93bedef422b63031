package com.valvilio.gap.ads.mission_core.ui.reward

/** A view that shows the member's reward state and redraws on [updateButton]. */
interface IRewardButton {
    fun updateButton()
}
