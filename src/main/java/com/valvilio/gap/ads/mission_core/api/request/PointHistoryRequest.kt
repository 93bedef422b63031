/*
 * Builds a request with no body for the full point history, using the base class's default method.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class PointHistoryRequest(
    private val requestInfo: RewardRequestInfo,
) : BaseRewardRequest<HashMap<String, *>, PointHistoryResponse>(requestInfo) {

    override fun body(): HashMap<String, *>? = null

    override fun getRequestUrl(): String {
        // The path carries no app code, so every app that shares a base URL gets the same URL.
        val url = "${requestInfo.url}/points/v3/history/all"
        RewardDebugLog.d("PointHistoryRequest", "Request URL: $url")
        return url
    }
}
