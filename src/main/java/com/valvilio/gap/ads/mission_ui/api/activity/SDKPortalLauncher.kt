package com.valvilio.gap.ads.mission_ui.api.activity

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule

/**
 * Opens the SDK portal from the current activity (after the consent dialog when the user has not
 * consented yet); the portal's result is not awaited.
 */
fun RakutenReward.openSDKPortalWithoutResult() {
    RewardSDKActivityModule.openRewardActivity(RakutenRewardSDKPortalActivity::class.java)
}
