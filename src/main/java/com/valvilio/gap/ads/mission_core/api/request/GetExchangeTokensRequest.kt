/*
 * Builds a POST request that trades a refresh token for exchange tokens. The refresh token goes in
 * the body under the 'multi' path of the auth base URL.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.GetExchangeTokensResponse
import com.valvilio.gap.ads.mission_core.api.model.RpsMap
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRequest
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import util.KeyFactory

open class GetExchangeTokensRequest(
    private val refreshToken: String,
) : BaseRequest<HashMap<String, *>, GetExchangeTokensResponse>() {

    override fun setHeader(): Header {
        // This override sets only Content-Type, and no Authorization header is added.
        val header = Header.Builder()
            .add("Content-Type", "application/json")
            .build()
        return header
    }

    override fun setMethod(): Request.Method = Request.Method.POST

    /**
     * KeyFactory.appendPath joins the auth base URL with the 'multi' segment.
     */
    override fun getRequestUrl(): String = KeyFactory.appendPath(RakutenRewardConst.rewardAuthBaseUrl(), "multi")

    override fun body(): HashMap<String, *> {
        // The body holds a single refresh_token entry, put into an RpsMap through add.
        val requestBody = RpsMap<String, Any>().apply {
            add("refresh_token", refreshToken)
        }
        return requestBody
    }
}
