/*
 * Bundles the connection and device values held since construction into a RewardRequestInfo and
 * passes it, with the action code, to RewardApiClient.await, typed for LogActionRequest and
 * LogActionResponse.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.request.LogActionRequest

/**
 * Sends a LogActionRequest with the SDK's request info and suspends until it answers.
 */
internal class LogActionCall(
    private val deviceType: Int,
    private val serverURL: String,
    private val token: String,
    private val appCode: String,
    private val sdkVersion: String,
    private val adid: String,
    private val appName: String,
    private val actionCode: String,
) {
    /**
     * Builds a new RewardRequestInfo on every call and passes null for the device language; the
     * arguments are positional, so swapping two String fields would still compile.
     */
    suspend fun execute(): ApiResult<LogActionResponse> = RewardApiClient.await<LogActionRequest, LogActionResponse>(
        RewardRequestInfo(serverURL, token, appCode, sdkVersion, deviceType, adid, null, appName), actionCode
    )
}
