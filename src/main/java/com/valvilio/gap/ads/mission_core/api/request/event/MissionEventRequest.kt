/*
 * Builds the request that fetches the mission mapping for one app: the address is the base URL
 * plus a path ending in the URL-encoded app code, and no body is supplied.
 */
package com.valvilio.gap.ads.mission_core.api.request.event

import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import java.util.HashMap

internal open class MissionEventRequest(private val requestInfo: RewardRequestInfo) :
    BaseRewardRequest<HashMap<String, *>, MissionEventResponse>(requestInfo) {

    /**
     * Returns null, so this request carries no body. The HTTP method is not overridden here, so
     * the base class's default applies.
     */
    override fun body(): HashMap<String, *>? {
        return null
    }

    /**
     * The app code goes through StringHelpers.urlEncode before it becomes the last path segment.
     * The address is logged each time it is built.
     */
    override fun getRequestUrl() = "${requestInfo.url}/event/api/v3/missionmapping/${StringHelpers.urlEncode(requestInfo.appCode)}".also {
        RewardDebugLog.d("MissionEventRequest", "Request URL: $it")
    }

}
