/*
 * Implements the member-info service by handing work to MemberInfoClient: each method packs its
 * eight request parameters into one RewardRequestInfo and passes it, with the caller's callbacks
 * unchanged, to a client call. The class keeps no state, so one instance can serve any number of
 * calls. Results reach the caller only through onSuccess or onError, never as a return value.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.client.MemberInfoClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo

internal class MemberInfoServiceV3 : com.valvilio.gap.ads.mission_core.service.MemberInfoService {

    /**
     * Fetches the member's info by building the request and calling MemberInfoClient.get; the
     * outcome arrives later through one of the two callbacks.
     */
    override fun memberInfo(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        MemberInfoClient.get(
            RewardRequestInfo(
                url = url,
                token = token,
                appCode = appCode,
                version = version,
                devicetype = devicetype,
                adid = adid,
                acceptLanguage = acceptLanguage,
                appname = appname
            ),
            onSuccess,
            onError
        )
    }

    /**
     * Builds the same request shape as memberInfo but sends it to a separate client call, and the
     * callbacks receive a GetUserInfoResponse instead of a MemberInfoResponse.
     */
    override fun rakutenAuthMemberInfo(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.GetUserInfoResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.GetUserInfoResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        MemberInfoClient.getRakutenAuthMemberInfo(
            RewardRequestInfo(
                url = url,
                token = token,
                appCode = appCode,
                version = version,
                devicetype = devicetype,
                adid = adid,
                acceptLanguage = acceptLanguage,
                appname = appname
            ),
            onSuccess,
            onError
        )
    }

}
