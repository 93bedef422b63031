/*
 * Builds a POST request that claims the reward for one action on a given achieved date. The app
 * code, action code and date all go into the URL path, and the body stays empty.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.RpsMap
import com.valvilio.gap.ads.mission_core.api.request.base.RewardValidateRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class ClaimRequest(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String,
    private val achievedDate: String,
) : RewardValidateRequest<HashMap<String, *>, ClaimResponse>(requestInfo, actionCode) {

    override fun setMethod(): Request.Method = Request.Method.POST

    /**
     * An empty RpsMap is sent instead of null, so the POST still carries a body object while all
     * claim data is in the path.
     */
    override fun body(): HashMap<String, *> = RpsMap<String, Any?>()

    override fun getRequestUrl(): String {
        val url = "${requestInfo.url}/claims/v3/${StringHelpers.urlEncode(requestInfo.appCode)}/" +
            "${StringHelpers.urlEncode(actionCode)}/${StringHelpers.urlEncode(achievedDate)}"
        RewardDebugLog.d("ClaimRequest", url)
        return url
    }
}
