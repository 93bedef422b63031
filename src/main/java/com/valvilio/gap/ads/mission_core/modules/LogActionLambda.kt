/*
 * When invoked, logs an action for missionId through the holder's mission coroutine module. A
 * failure passes its error to onError, while success calls onSuccess with no argument and ignores
 * the result's data.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

class LogActionLambda(
    val holder: MissionContext,
    val missionId: String,
    val onError: ((RakutenRewardAPIError) -> Unit)?,
    val onSuccess: (() -> Unit)?
) {

    suspend operator fun invoke() {
        val result = holder.coroutineModule.logAction(missionId, 0)
        if (result is Failed) {
            onError?.invoke(result.error)
        } else if (result is Success) {
            onSuccess?.invoke()
        }
    }
}
