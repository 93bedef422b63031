/*
 * Builds a GET request with no body for the member info of the app named in the request info.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.GetUserInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class GetUserInfoRequest(
    private val requestInfo: RewardRequestInfo,
) : BaseRewardRequest<HashMap<String, *>, GetUserInfoResponse>(requestInfo) {
    override fun setMethod(): Request.Method = Request.Method.GET

    override fun body(): HashMap<String, *>? = null

    override fun getRequestUrl(): String {
        val requestUrl = "${requestInfo.url}/auth/v3/member-info/${StringHelpers.urlEncode(requestInfo.appCode)}"
        RewardDebugLog.d("GetUserInfoRequest", "Request URL: $requestUrl")
        return requestUrl
    }
}
