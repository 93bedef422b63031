package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.api.ApiClient
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.client.ClaimSuccessHandler
import com.valvilio.gap.ads.mission_core.api.client.ClientErrorHandler
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.ClaimRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the fields for one reward claim. actionCode and achievedDate are passed to the request
 * beside RewardRequestInfo, not inside it.
 */
internal class ClaimRewardLambda(
    private val userId: String,
    private val missionId: String,
    private val campaignId: String,
    private val rewardId: String,
    private val amount: Int,
    private val rewardKey: String,
    private val deviceId: String,
    private val sessionId: String,
    private val actionCode: String,
    private val achievedDate: String
) {
    /**
     * Suspends until one handler resumes the continuation, and returns failures as ApiFailed
     * rather than throwing. suspendCoroutine does not react to cancellation, so cancelling the
     * caller does not end the wait. A second resume would throw IllegalStateException.
     */
    suspend operator fun CoroutineScope.invoke() = suspendCoroutine<ApiResult<ClaimResponse>> { cont ->
        ApiClient.get<ClaimRequest>(
                RewardRequestInfo(
                    userId,
                    missionId,
                    campaignId,
                    rewardId,
                    amount,
                    rewardKey,
                    deviceId,
                    sessionId
                ),
                actionCode,
                achievedDate
        ).requestSchedule(RequestExecutor.executor).enqueue(
            ClaimSuccessHandler { cont.resume(ApiSuccess(it)) },
            ClientErrorHandler { response, error ->
                cont.resume(ApiFailed(response, error))
            },
            true
        )
    }
}
