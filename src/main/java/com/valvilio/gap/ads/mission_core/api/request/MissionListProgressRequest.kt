/*
 * Builds a request with no body for an app's action list. It sets no method, so the base class
 * default applies.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class MissionListProgressRequest(
    private val requestInfo: RewardRequestInfo,
) : BaseRewardRequest<HashMap<String, *>, MissionResponse>(requestInfo) {

    override fun body(): HashMap<String, *>? = null

    override fun getRequestUrl(): String {
        val url = "${requestInfo.url}/actions/v3/${StringHelpers.urlEncode(requestInfo.appCode)}"
        RewardDebugLog.d("MissionListRequest", "Request URL: $url")
        return url
    }
}
