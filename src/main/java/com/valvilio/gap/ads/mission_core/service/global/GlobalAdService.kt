/*
 * Declares the internal suspending contract for fetching ad data: a mission ad response for a
 * given width and height, the ad layouts, and the badv data. Each result is wrapped in ApiResponse
 * and is requested from a URL the caller supplies.
 */
package com.valvilio.gap.ads.mission_core.service.global

import com.valvilio.gap.ads.mission_ads.openrtb.response.MissionAdResponse
import com.valvilio.gap.ads.mission_core.api.ApiResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdBadvResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdLayoutResponse

internal interface GlobalAdService {

    suspend fun getAdResponse(
        w: Int,
        h: Int,
        url: String,
        appCode: String,
        layout: String
    ): ApiResponse<MissionAdResponse>

    suspend fun getAdLayouts(
        url: String,
        appCode: String,
        layout: String
    ): ApiResponse<AdLayoutResponse>

    /**
     * Only the URL is needed here, while the other two calls also take an app code and a layout.
     */
    suspend fun getAdBadv(
        url: String
    ): ApiResponse<AdBadvResponse>
}
