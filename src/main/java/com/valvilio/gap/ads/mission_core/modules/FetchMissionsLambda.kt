/*
 * Wraps a single unclaimed-list request in a suspend callable. The request's outcome goes to
 * onSuccess or to the optional onError callback.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import kotlinx.coroutines.CoroutineScope

class FetchMissionsLambda(
    private val dependencies: MissionDependencies,
    private val onError: ((RakutenRewardAPIError) -> Unit)?,
    private val onSuccess: (List<MissionAchievementData>) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // The call passes 0 to getUnclaimedList. A Success delivers its data list to onSuccess. A
        // Failed passes its error to onError, or is silently dropped when onError is null.
        when (val response =
            dependencies.coroutineModule.getUnclaimedList(0)) {
            is Success -> onSuccess.invoke(response.data)

            is Failed -> onError?.invoke(response.error)
        }
    }
}
