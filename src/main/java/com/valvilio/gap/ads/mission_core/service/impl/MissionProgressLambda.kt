/*
 * Turns device, app and server settings into one mission-progress query. Unlike the claim call,
 * execute passes only a RewardRequestInfo to RewardApiClient.await, typed by
 * MissionListProgressRequest and MissionResponse, with no action code or date.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.request.MissionListProgressRequest

/**
 * Sends a MissionListProgressRequest with the SDK's request info and suspends until it answers.
 */
internal class MissionProgressLambda(
    private val deviceType: Int,
    private val serverURL: String,
    private val token: String,
    private val appCode: String,
    private val sdkVersion: String,
    private val adid: String,
    private val deviceLanguage: String?,
    private val appName: String,
) {
    /**
     * Must be called from a coroutine. The result comes back wrapped in ApiResult, and each call
     * builds a new RewardRequestInfo from the stored fields.
     */
    suspend fun execute(): ApiResult<MissionResponse> = RewardApiClient.await<MissionListProgressRequest, MissionResponse>(
        RewardRequestInfo(serverURL, token, appCode, sdkVersion, deviceType, adid, deviceLanguage, appName)
    )
}
