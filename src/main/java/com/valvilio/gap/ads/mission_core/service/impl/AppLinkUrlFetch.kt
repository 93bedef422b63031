package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.api.ApiClient
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.model.AppLinkUrlResponse
import com.valvilio.gap.ads.mission_core.api.request.AppLinkUrlRequest

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * It fetch App Link URL and send result to continuation.
 */
internal class AppLinkUrlFetch {

    /**
     * Suspends until the enqueued request calls back. Resuming the continuation a second time
     * throws IllegalStateException. suspendCoroutine does not react to cancellation, so the caller
     * waits for a callback.
     */
    suspend fun fetch() = suspendCoroutine<ApiResult<AppLinkUrlResponse>> {

        ApiClient
            .get<AppLinkUrlRequest, AppLinkUrlResponse>()
            .requestSchedule(RequestExecutor.executor)
            .enqueue(
                success = { response ->
                    it.resume(
                        ApiSuccess(
                            response
                        )
                    )
                },
                fail = { response, error ->
                    it.resume(
                        ApiFailed(
                            response,
                            error
                        )
                    )
                },
                true)
    }

}
