/*
 * Wraps ApiCallModule's suspending point requests in coroutines launched on the given scope, and
 * turns each Success or Failed result into a call to the matching optional callback. Each public
 * method returns before its request finishes. The callback then runs inside the launched
 * coroutine, so the thread it runs on depends on the scope's dispatcher. If the scope is cancelled
 * first, neither callback fires.
 */
package com.valvilio.gap.ads.mission_core.modules.global

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.modules.coroutine.ApiCallModule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GlobalPointModule(
    private val coroutineModule: ApiCallModule,
    private val coroutineScope: CoroutineScope
) {

    fun getExchangeablePoint(
        onSuccess: ((Int) -> Unit)?,
        onError: ((RakutenRewardAPIError) -> Unit)?
    ) {
        coroutineScope.launch {
            when (val apiResult = coroutineModule.requestExchangeablePoint(0)) {
                is Success -> {
                    onSuccess?.invoke(apiResult.data)
                }

                is Failed -> {
                    // If onError is null, the failure is dropped silently and the caller gets no
                    // signal at all.
                    onError?.invoke(apiResult.error)
                }
            }
        }
    }

    fun postExchangePoint(
        point: Int,
        dst: String,
        onSuccess: ((ExchangePointsResponse) -> Unit)?,
        onError: ((RakutenRewardAPIError) -> Unit)?
    ) {
        coroutineScope.launch {
            // point and dst are passed on unchanged, and nothing here checks the range of point.
            when (val apiResult = coroutineModule.requestExchangePoint(point, dst, 0)) {
                is Success -> {
                    onSuccess?.invoke(apiResult.data)
                }

                is Failed -> {
                    onError?.invoke(apiResult.error)
                }
            }
        }
    }
}
