package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.AppLinkUrlResponse
import com.valvilio.gap.ads.mission_core.api.request.AppLinkUrlRequest



/**
 * It fetch App Link URL and send result to continuation.
 */
internal class AppLinkUrlFetch {

    /**
     * Suspends until the request calls back.
     */
    suspend fun fetch(): ApiResult<AppLinkUrlResponse> = RewardApiClient.await<AppLinkUrlRequest, AppLinkUrlResponse>()
}
