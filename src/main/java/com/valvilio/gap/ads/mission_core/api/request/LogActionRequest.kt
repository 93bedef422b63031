/*
 * Builds a POST request that records one action for the app. The action code travels in the URL
 * path, and the body is empty.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.RpsMap
import com.valvilio.gap.ads.mission_core.api.request.base.RewardValidateRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

open class LogActionRequest(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String,
) : RewardValidateRequest<HashMap<String, *>, LogActionResponse>(requestInfo, actionCode) {

    override fun setMethod(): Request.Method = Request.Method.POST

    /**
     * An empty RpsMap rather than null is returned, so the POST still has a body object; the data
     * is all in the path.
     */
    override fun body(): HashMap<String, *> = RpsMap<String, Any?>()

    override fun getRequestUrl(): String {
        // The result is base/actions/v3/{appCode}/{actionCode} with both codes URL-encoded.
        // MissionListProgressRequest uses the same prefix without the action segment.
        val url = "${requestInfo.url}" +
            "/actions/v3/${StringHelpers.urlEncode(requestInfo.appCode)}/${StringHelpers.urlEncode(actionCode)}"
        RewardDebugLog.d("LogActionRequest", "Request URL: $url")
        return url
    }
}
