/*
 * Declares two callback-based member-info requests that take the same endpoint, token, app and
 * device parameters and differ only in the response body type.
 */
package com.valvilio.gap.ads.mission_core.service

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.GetUserInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse

interface MemberInfoService {
    /**
     * Both callbacks default to null, so callers may omit either; the error callback receives the
     * response alongside the Error.
     */
    fun memberInfo(
        url: String, token: String, appCode: String, version: String, devicetype: Int,
        adid: String, acceptLanguage: String, appname: String, onSuccess: ((Response<MemberInfoResponse>) -> Unit)? = null,
        onError: ((Response<MemberInfoResponse>, Error) -> Unit)? = null
    )

    fun rakutenAuthMemberInfo(
        url: String, token: String, appCode: String, version: String, devicetype: Int,
        adid: String, acceptLanguage: String, appname: String, onSuccess: ((Response<GetUserInfoResponse>) -> Unit)? = null,
        onError: ((Response<GetUserInfoResponse>, Error) -> Unit)? = null
    )
}
