/*
 * Success callback for member-info requests that receives the fetched user, does nothing with it
 * and only logs a debug message.
 */
package com.valvilio.gap.ads.mission_core.modules.singleton

import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog

object MemberInfoSuccessHandler: (RakutenRewardUser) -> Unit {
    override fun invoke(it: RakutenRewardUser) {
        RewardSdkLog.d("MemberInfo Success")
    }
}
