/*
 * Declares the internal suspending contract for reading exchangeable points and posting a point
 * exchange. Both calls return ApiResult and are built from the same caller-supplied URL, token,
 * app and device fields.
 */
package com.valvilio.gap.ads.mission_core.service.global

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangeablePointResponse

internal interface GlobalPointService {

    suspend fun getExchangeablePoints(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String
    ): ApiResult<ExchangeablePointResponse>

    /**
     * Takes the same eight request fields as getExchangeablePoints, in the same order, followed by
     * the point amount and dst.
     */
    suspend fun postExchangePoints(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        point: Int,
        dst: String
    ): ApiResult<ExchangePointsResponse>
}
