/*
 * GET with no body; its URL is the RewardRequestInfo base URL plus points/v3/exchangeable, and the
 * same info goes to BaseRewardRequest.
 */
package com.valvilio.gap.ads.mission_core.api.request.global

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangeablePointResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest

/** Asks how many points the user may exchange now (GET points/v3/exchangeable). */
open class ExchangeablePointRequest(
    private val requestInfo: RewardRequestInfo,
) : BaseRewardRequest<HashMap<String, *>, ExchangeablePointResponse>(requestInfo) {

    override fun setMethod(): Request.Method = Request.Method.GET

    /**
     * Null means no request body is sent.
     */
    override fun body(): HashMap<String, *>? = null

    override fun getRequestUrl(): String = "${requestInfo.url}/points/v3/exchangeable"
}
