package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.api.ApiClient
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.client.event.ErrorResponseHandler
import com.valvilio.gap.ads.mission_core.api.client.event.MemberAndMissionResponseHandler
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.MissionListProgressRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the same fields as the claim's RewardRequestInfo, without actionCode and achievedDate, to
 * build a mission progress request.
 */
internal class MissionProgressLambda(
    private val userId: String,
    private val missionId: String,
    private val campaignId: String,
    private val rewardId: String,
    private val amount: Int,
    private val rewardKey: String,
    private val deviceId: String,
    private val sessionId: String
) {
    /**
     * Turns the callback-style enqueue into a suspend call that returns once a handler calls
     * resume. Success and error both come back as ApiResult values. If neither handler fires, the
     * caller stays suspended.
     */
    suspend operator fun CoroutineScope.invoke() = suspendCoroutine<ApiResult<MissionResponse>> { cont ->
        ApiClient.get<MissionListProgressRequest>(
                RewardRequestInfo(
                    userId,
                    missionId,
                    campaignId,
                    rewardId,
                    amount,
                    rewardKey,
                    deviceId,
                    sessionId
                )
        ).requestSchedule(RequestExecutor.executor).enqueue(
            MemberAndMissionResponseHandler { cont.resume(ApiSuccess(it)) },
            ErrorResponseHandler { response, error ->
                cont.resume(ApiFailed(response, error))
            },
            true
        )
    }
}
