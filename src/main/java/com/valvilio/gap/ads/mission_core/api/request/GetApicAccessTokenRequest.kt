/*
 * Builds a GET request with no body that exchanges a token for an access token, sending that token
 * in the Authorization header.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.GetApicTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRequest
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst

open class GetApicAccessTokenRequest(
    private val apicExchangeToken: String,
) : BaseRequest<HashMap<String, *>, GetApicTokenResponse>() {

    override fun setHeader(): Header {
        val header = Header.Builder()
            .add("Content-Type", "application/json")
            .add("Authorization", apicExchangeToken)
            .build()
        return header
    }

    override fun setMethod(): Request.Method = Request.Method.GET

    override fun getRequestUrl(): String = RakutenRewardConst.apicAccessTokenUrl()

    /**
     * Returns null, so the GET carries no body.
     */
    override fun body(): HashMap<String, *>? = null
}
