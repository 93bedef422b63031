/*
 * Builds a request with no body for an app's mission list, using the base class's default method.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers

open class MissionListRequest(
    private val requestInfo: RewardRequestInfo,
) : BaseRewardRequest<HashMap<String, *>, MissionResponse>(requestInfo) {

    override fun body(): HashMap<String, *>? = null

    override fun getRequestUrl(): String {
        // Uses the mission/api/v2 path rather than the v3 prefixes of the other requests. Only the
        // app code is encoded, and nothing is logged.
        val url = "${requestInfo.url}/mission/api/v2/sdkmission/mission/${StringHelpers.urlEncode(requestInfo.appCode)}"
        return url
    }
}
