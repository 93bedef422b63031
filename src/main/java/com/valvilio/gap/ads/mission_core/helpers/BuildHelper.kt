package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings
import com.valvilio.gap.ads.mission_core.env.RakutenRewardEnv

/** Whether the SDK talks to the production servers (no environment override set). */
internal object BuildHelper {
    fun isProdBuild(): Boolean = RakutenRewardSDKInternalSettings.env == RakutenRewardEnv.PRO
}
