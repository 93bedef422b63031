/*
 * Packs the held values into a RewardRequestInfo and passes it, with the present id, to
 * RewardApiClient.await, typed for PresentUIRequest and PresentUIResponse.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.request.PresentUIRequest

/**
 * Sends a PresentUIRequest with the SDK's request info and suspends until it answers.
 */
internal class PresentUICall(
    private val deviceType: Int,
    private val serverURL: String,
    private val token: String,
    private val appCode: String,
    private val sdkVersion: String,
    private val adid: String,
    private val deviceLanguage: String?,
    private val appName: String,
    private val presentId: String,
) {
    /**
     * Unlike LogActionCall, this passes deviceLanguage through, and it may be null; a new
     * RewardRequestInfo is built on each execute, so calling it again sends the same values.
     */
    suspend fun execute(): ApiResult<PresentUIResponse> = RewardApiClient.await<PresentUIRequest, PresentUIResponse>(
        RewardRequestInfo(serverURL, token, appCode, sdkVersion, deviceType, adid, deviceLanguage, appName), presentId
    )
}
