/*
 * When invoked, fetches the mission list from the holder's coroutine module and delivers the list
 * to onSuccess, or the error to onError.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionData

class MissionListLambda(
    val holder: MissionContext,
    val onError: ((RakutenRewardAPIError) -> Unit)?,
    val onSuccess: (List<MissionData>) -> Unit
) {

    suspend operator fun invoke() {
        val result = holder.coroutineModule.fetchMissionList(0)
        if (result is Failed) {
            onError?.invoke(result.error)
        } else if (result is Success) {
            // onSuccess is non-null, so every successful fetch reaches the caller; only onError
            // may be absent.
            onSuccess.invoke(result.data)
        }
    }
}
