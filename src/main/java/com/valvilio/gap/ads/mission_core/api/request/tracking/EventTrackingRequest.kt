/*
 * Posts a batch of tracked events to the event save endpoint. The Events object passed in is
 * returned unchanged as the request body.
 */
package com.valvilio.gap.ads.mission_core.api.request.tracking

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class EventTrackingRequest(private val requestInfo: RewardRequestInfo, private val events: Events) :
    BaseRewardRequest<Events, PresentUIResponse>(requestInfo) {

    /**
     * Returns the same Events instance given to the constructor on every call.
     */
    override fun body(): Events = events

    override fun getRequestUrl() =
        "${requestInfo.url}/event/internal/save".also { RewardDebugLog.d("EventTrackingRequest", "Request URL: $it") }

    /**
     * POST is needed because this request sends a body, unlike the GET-style mission mapping
     * request.
     */
    override fun setMethod(): Request.Method = Request.Method.POST
}
