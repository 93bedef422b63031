/*
 * Failure callback for member-info requests that takes the API error, ignores its value and only
 * writes a debug log line.
 */
package com.valvilio.gap.ads.mission_core.modules.singleton

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog

object MemberInfoFailureHandler: (RakutenRewardAPIError) -> Unit {
    override fun invoke(it: RakutenRewardAPIError) {
        RewardSdkLog.d("Failed MemberInfo")
    }
}
