package com.valvilio.gap.ads.mission_core.data

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.modules.ClaimMissionLambda
import com.valvilio.gap.ads.mission_core.modules.MissionDependencies
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Date

/** An achieved mission whose points wait to be claimed. */
data class MissionAchievementData @JvmOverloads constructor(
    var name: String? = null,
    var iconurl: String? = null,
    var instruction: String? = null,
    var action: String? = null,
    var custom: Boolean = false,
    var notificationtype: String? = null,
    var point: Int? = null,
    var unclaimed: Int? = null,
    var achievedDate: Date? = null,
) : Serializable {

    /** Claims the points through the SDK's claim module; the claim screen shows its progress. */
    fun claim(onSuccess: (MissionAchievementData) -> Unit, onError: ((RakutenRewardAPIError) -> Unit)?) {
        val modules = AppContainerHolder.getInstance().get(MissionModules::class.java)
        val scope = modules.coroutineScope()
        val claim = ClaimMissionLambda(MissionDependencies(modules.claimModule(), scope), this, {}, onError, onSuccess)
        scope.launch { claim(this) }
    }

    /** Claim started from the SDK portal's unclaimed list. */
    fun portalClaim() = claim({}, null)
}
