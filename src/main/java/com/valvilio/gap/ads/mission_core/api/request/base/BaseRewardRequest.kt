/*
 * Base for requests to the reward API. It builds each call's headers from one RewardRequestInfo:
 * JSON content type and accept, authorization, SDK version, device type, ad ID, app name and OS
 * API level. It also lowers the timeout to 10 seconds. RewardValidateRequest adds a payload header
 * on top of this set.
 */
package com.valvilio.gap.ads.mission_core.api.request.base

import android.os.Build

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype

import java.util.concurrent.TimeUnit

abstract class BaseRewardRequest<T, N> constructor(
    private val requestInfo: RewardRequestInfo
) : BaseRequest<T, N>() {

    override fun setHeader() =
        Header.Builder()
            .add("Content-Type", "application/json; charset=utf-8")
            .add("Accept", "application/json;")
            .add(
                "Authorization",
                if (RakutenReward.tokenType == RakutenRewardTokentype.RAE) {
                    "OAuth2 " + requestInfo.token
                } else {
                    requestInfo.token
                }
            )
            .add("X-RakutenRewardSDKVersion", requestInfo.version)
            .add("X-RakutenRewardDeviceType", String.format("%d", requestInfo.devicetype))
            .add("X-RakutenRewardADID", requestInfo.adid)
            .add(
                "X-RakutenRewardApp",
                StringHelpers.getAppNameHeaderString(requestInfo.appname)
            )
            .add("X-RakutenRewardDeviceOSVersion", Build.VERSION.SDK_INT.toString())
            .also {
                // Accept-Language is added only when the request info has a value; a null leaves
                // the header out.
                requestInfo.acceptLanguage?.run {
                    it.add("Accept-Language", this)
                }
            }
            .build()

    override fun setTimeout() = 10 to TimeUnit.SECONDS
}
