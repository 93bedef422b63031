/*
 * Builds a POST request that revokes a refresh token, sending it to the 'revoke' path under the
 * auth base URL. Its header and body have the same shape as in GetExchangeTokensRequest, and only
 * the path segment differs.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.LogoutResponse
import com.valvilio.gap.ads.mission_core.api.model.RpsMap
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRequest
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import util.KeyFactory

open class LogoutRequest(
    private val refreshToken: String,
) : BaseRequest<HashMap<String, *>, LogoutResponse>() {

    override fun setHeader(): Header {
        val header = Header.Builder()
            .add("Content-Type", "application/json")
            .build()
        return header
    }

    override fun setMethod(): Request.Method = Request.Method.POST

    override fun getRequestUrl(): String = KeyFactory.appendPath(RakutenRewardConst.rewardAuthBaseUrl(), "revoke")

    override fun body(): HashMap<String, *> {
        // The body holds just the refresh_token key, the same key the exchange request sends.
        val requestBody = RpsMap<String, Any>().apply {
            add("refresh_token", refreshToken)
        }
        return requestBody
    }
}
