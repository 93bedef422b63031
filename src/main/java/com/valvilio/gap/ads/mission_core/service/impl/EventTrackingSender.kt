/*
 * Packs the constructor values into a RewardRequestInfo and sends the events batch through
 * RewardApiClient.await, typed as an EventTrackingRequest answered by a PresentUIResponse. Each
 * call to send builds a new RewardRequestInfo from the same stored values.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.tracking.EventTrackingRequest
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events

/**
 * Sends a batch of tracking events and suspends until the request answers.
 */
class EventTrackingSender(
    private val url: String,
    private val token: String,
    private val appCode: String,
    private val sdkVersion: String,
    private val deviceType: Int,
    private val adid: String,
    private val language: String?,
    private val appName: String,
    private val events: Events
) {
    /**
     * Arguments are positional: url, token, appCode, sdkVersion, deviceType, adid, language,
     * appName, so swapping two String fields would still compile but send wrong values; events
     * goes as a separate argument, not inside the request info.
     */
    suspend fun send(): ApiResult<PresentUIResponse> = RewardApiClient.await<EventTrackingRequest, PresentUIResponse>(
        RewardRequestInfo(url, token, appCode, sdkVersion, deviceType, adid, language, appName), events
    )
}
