/*
 * POST for a point exchange: the body map carries point and dst, and the URL is the
 * RewardRequestInfo base URL plus points/v3/exchange; the same info goes to BaseRewardRequest.
 */
package com.valvilio.gap.ads.mission_core.api.request.global

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest

/** Exchanges [point] points to the destination [dst] (POST points/v3/exchange). */
open class ExchangePointsRequest(
    private val requestInfo: RewardRequestInfo,
    private val point: Int?, // boxed: RewardApiClient matches constructor parameters with Class.isInstance
    private val dst: String,
) : BaseRewardRequest<HashMap<String, *>, ExchangePointsResponse>(requestInfo) {

    override fun setMethod(): Request.Method = Request.Method.POST

    /**
     * A null point is still sent, as a null value under the point key.
     */
    override fun body(): HashMap<String, *> = hashMapOf("point" to point, "dst" to dst)

    override fun getRequestUrl(): String = "${requestInfo.url}/points/v3/exchange"
}
