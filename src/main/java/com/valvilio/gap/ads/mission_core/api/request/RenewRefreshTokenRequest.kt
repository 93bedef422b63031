/*
 * Builds the POST request that exchanges a refresh token for new tokens at the auth service's
 * renew endpoint. It extends BaseRequest rather than BaseRewardRequest, so it sends only a JSON
 * content type header, with no reward headers, and keeps the 30-second timeout.
 */
package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.api.model.RpsMap
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRequest
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst

import java.util.HashMap

internal class RenewRefreshTokenRequest(
    private val refreshToken: String
) : BaseRequest<HashMap<String, *>, RenewTokenResponse>() {

    override fun setMethod() = Request.Method.POST

    /**
     * The auth base URL must already end with a separator, because "renew" is appended to it
     * directly.
     */
    override fun getRequestUrl() = RakutenRewardConst.rewardAuthBaseUrl() + "renew"

    override fun body(): HashMap<String, *> =
        RpsMap<String, Any>().apply {
            add("refresh_token", refreshToken)
        }

    override fun setHeader() =
        Header.Builder()
            .add("Content-Type", "application/json")
            .build()
}
