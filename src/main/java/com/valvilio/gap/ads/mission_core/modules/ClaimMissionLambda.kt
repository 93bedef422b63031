/*
 * When invoked, claims the given achievement through the dependencies' coroutine module, passing
 * onEvent through to it. The returned data then goes to onSuccess, or the error to onError.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimViewEvent
import kotlinx.coroutines.CoroutineScope

class ClaimMissionLambda(
    private val dependencies: MissionDependencies,
    private val data: MissionAchievementData,
    private val onEvent: (MissionClaimViewEvent) -> Unit,
    private val onError: ((RakutenRewardAPIError) -> Unit)?,
    private val onSuccess: (MissionAchievementData) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        when (val response =
            dependencies.coroutineModule.claimMission(data, onEvent, 0)) {
            is Success -> onSuccess.invoke(response.data)

            is Failed -> onError?.invoke(response.error)
        }
    }
}
