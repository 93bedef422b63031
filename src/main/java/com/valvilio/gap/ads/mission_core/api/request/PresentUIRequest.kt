/*
 * Builds a POST request to the present-ui endpoint. It sends the action code and the app code in
 * the body instead of the path.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.RpsMap
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class PresentUIRequest(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String,
) : BaseRewardRequest<HashMap<String, *>, PresentUIResponse>(requestInfo) {
    override fun setMethod(): Request.Method = Request.Method.POST

    override fun body(): HashMap<String, *> =
        RpsMap<String, Any?>().add(
            "actionCode", actionCode
        ).add(
            "appCode", requestInfo.appCode
        )

    override fun getRequestUrl(): String {
        // Apart from the base, the URL is fixed, and the same present-ui path serves every action
        // and app.
        val requestUrl = "${requestInfo.url}/events/sdk/v3/present-ui"
        RewardDebugLog.d("PresentUIRequest", "Request URL: $requestUrl")
        return requestUrl
    }
}
