/*
 * Turns a single point-history request into a suspend callable. The result is reported to
 * onSuccess, or to the optional onError callback when the request fails.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import kotlinx.coroutines.CoroutineScope

class PointHistoryLambda(
    private val dependencies: PointHistoryDependencies,
    private val onError: ((RakutenRewardAPIError) -> Unit)?,
    private val onSuccess: (RakutenRewardPointHistory) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // The call passes 0 to fetchPointHistory. A Success forwards its point history to
        // onSuccess. A Failed passes its error to onError, and nothing happens when onError is
        // null.
        when (val response =
            dependencies.coroutineModule.fetchPointHistory(0)) {
            is Success -> onSuccess.invoke(response.data)

            is Failed -> onError?.invoke(response.error)
        }
    }
}
