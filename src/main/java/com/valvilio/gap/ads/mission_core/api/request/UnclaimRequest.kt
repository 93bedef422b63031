/*
 * Builds the request that fetches an app's unclaimed items. It sends no body, does not override
 * the HTTP method, and takes its headers and timeout from BaseRewardRequest.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

import java.util.HashMap

internal class UnclaimRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<HashMap<String, *>?, UnclaimedResponse>(requestInfo) {

    override fun body() = null

    override fun getRequestUrl(): String {
        // The app code is URL-encoded because it sits inside a path segment; app code X gives
        // base/claims/v3/X/unclaimed.
        val url = requestInfo.url +
            "/claims/v3/${StringHelpers.urlEncode(requestInfo.appCode)}/unclaimed"
        RewardDebugLog.d("UnclaimRequest", "Request URL: $url")
        return url
    }
}
