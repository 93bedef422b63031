/*
 * Builds the POST request that creates or updates consent for one app. The URL is the request
 * info's base URL plus a fixed consent path, the body carries only the app code, and the headers
 * and timeout come from BaseRewardRequest.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.ProvideConsentResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

import java.util.HashMap

internal class ProvideConsentRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<HashMap<String, *>, ProvideConsentResponse>(requestInfo) {

    override fun body(): HashMap<String, *> =
        HashMap<String, String>().apply {
            put("appCode", requestInfo.appCode)
        }

    override fun getRequestUrl(): String {
        // No separator is inserted, so requestInfo.url must not end with a slash; a base X gives
        // X/consent/api/v3/upsert.
        val url = requestInfo.url + "/consent/api/v3/upsert"
        RewardDebugLog.d("ProvideConsentRequest", "Request URL: $url")
        return url
    }

    override fun setMethod() = Request.Method.POST
}
