/*
 * Builds a POST request with no body for the init info of the app named in the request info.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class MemberInfoRequest(
    private val requestInfo: RewardRequestInfo,
) : BaseRewardRequest<HashMap<String, *>, MemberInfoResponse>(requestInfo) {
    override fun setMethod(): Request.Method = Request.Method.POST

    /**
     * The body is null even though the method is POST, so the app code in the path is the only
     * input.
     */
    override fun body(): HashMap<String, *>? = null

    override fun getRequestUrl(): String {
        // Shares the /auth/v3/ prefix with GetUserInfoRequest but uses init-info and POST, where
        // that request uses member-info and GET.
        val requestUrl = "${requestInfo.url}/auth/v3/init-info/${StringHelpers.urlEncode(requestInfo.appCode)}"
        RewardDebugLog.d("MemberInfoRequest", "Request URL: $requestUrl")
        return requestUrl
    }
}
