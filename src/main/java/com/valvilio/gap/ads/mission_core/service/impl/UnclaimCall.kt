package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.api.ApiClient
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse
import com.valvilio.gap.ads.mission_core.api.request.UnclaimRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Wraps one unclaimed-reward request, and each execute() sends a fresh request with the same
 * stored values. Arguments reach RewardRequestInfo by position, in a different order than
 * PointHistoryCall uses, so keep them matched to its constructor. Failures return ApiFailed
 * carrying both response and error instead of throwing.
 */
class UnclaimCall(
    private val pageNumber: Int,
    private val partnerId: String,
    private val memberId: String,
    private val startDate: String,
    private val endDate: String,
    private val region: String,
    private val channel: String,
    private val rewardId: String,
) {
    // Suspends until the enqueued request reports either success or failure.
    suspend fun execute(): ApiResult<UnclaimedResponse> = suspendCoroutine { continuation ->
        ApiClient.create<UnclaimRequest>(
            RewardRequestInfo(
                partnerId,
                memberId,
                startDate,
                endDate,
                pageNumber,
                region,
                channel,
                rewardId
            )
        ).requestSchedule(
            RequestExecutor.executor
        ).enqueue(
            { response ->
                continuation.resume(ApiSuccess(response))
            },
            { response, error ->
                continuation.resume(ApiFailed(response, error))
            },
            true
        )
    }
}
