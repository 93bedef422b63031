package store

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule

/** State of the claim in progress: a claim that failed closes its screen as failed. */
class MissionStore {
    fun reset() {
        RewardSDKActivityModule.getClaimFlow()?.let {
            it.setClaimStatus(RakutenRewardClaimStatus.FAIL)
            it.closeClaim()
            it.dismissClaim()
        }
    }
}
