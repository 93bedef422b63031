package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.api.ApiClient
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.client.ConsentErrorHandler
import com.valvilio.gap.ads.mission_core.api.client.ConsentResultHandler
import com.valvilio.gap.ads.mission_core.api.model.ProvideConsentResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.ProvideConsentRequest

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * It sends the consent request built from the constructor data and sends result to continuation.
 */
internal class ProvideConsentFetch(
    private val appId: String,
    private val sessionId: String,
    private val clientId: String,
    private val deviceId: String,
    private val amount: Int,
    private val rewardId: String,
    private val missionToken: String,
    private val timestamp: String,
) {

    /**
     * Suspends until one callback resumes it. Cancelling the caller does not abort the request,
     * because suspendCoroutine is not cancellable.
     */
    suspend fun fetch() = suspendCoroutine<ApiResult<ProvideConsentResponse>> {

        // construct request
        val request = RewardRequestInfo(
            appId = appId,
            sessionId = sessionId,
            clientId = clientId,
            deviceId = deviceId,
            amount = amount,
            rewardId = rewardId,
            missionToken = missionToken,
            timestamp = timestamp
        )

        // executing
        ApiClient
            .get<ProvideConsentRequest, ProvideConsentResponse>(request)
            .requestSchedule(RequestExecutor.executor)
            .enqueue(
                success = ConsentResultHandler { response ->
                    it.resume(
                        ApiSuccess(
                            response
                        )
                    )
                },
                fail = ConsentErrorHandler { response, error ->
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
