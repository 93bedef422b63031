/*
 * Holds a point exchange request so it can be replayed later: retry sends the stored point count
 * and dst through the point module, which is resolved from the app container on first use, and
 * passes along the success and failure callbacks kept by the base class.
 */
package com.valvilio.gap.ads.mission_core.api.model.pending

import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.modules.global.GlobalPointModule
import com.valvilio.gap.ads.mission_core.modules.GlobalPointModuleKey

internal class PendingPostExchangeablePointRequest(
    private val point: Int,
    private val dst: String,
    success: ((ExchangePointsResponse) -> Unit),
    failed: ((RakutenRewardAPIError) -> Unit)
) :
    BasePendingRequest<((ExchangePointsResponse) -> Unit)>(success, failed) {
    override fun retry() {
        val callback = successCallback
        val failure = failureCallback
        // Replays only when both callbacks are still set; otherwise retry does nothing.
        if (callback != null && failure != null) {
            module.postExchangePoint(point, dst, callback, failure)
        }
    }

    private val module: GlobalPointModule by lazy {
        AppContainerHolder.appContainer.resolve(GlobalPointModuleKey::class.java).instance()
    }
}
