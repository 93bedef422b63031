package app.pushhistory

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_ui.api.activity.openSDKPortalWithoutResult

/** Opens the reward SDK's portal; its result is not awaited. (Beside RewardActionQueue: the portal is left out until the cycle lands.) */
fun RewardActionQueue.open() = RakutenReward.openSDKPortalWithoutResult()
