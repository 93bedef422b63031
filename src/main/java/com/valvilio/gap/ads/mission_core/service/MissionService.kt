/*
 * Declares callback-based mission requests for logging an action, claiming an item, and fetching
 * point history, missions and unclaimed items. Each takes a URL, token and device details, and
 * reports through a typed success callback and an error callback receiving the response with an
 * Error. None returns a value, so results arrive only through these callbacks.
 */
package com.valvilio.gap.ads.mission_core.service

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse

interface MissionService {
    /**
     * onError has no default here, so callers must pass it, though null is allowed.
     */
    fun logAction(
        url: String,
        token: String,
        appCode: String,
        actionCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        appname: String,
        onSuccess: ((Response<LogActionResponse>) -> Unit)? = null,
        onError: ((Response<LogActionResponse>, Error) -> Unit)?
    )

    /**
     * Needs achievedDate with the action code; onError is neither nullable nor defaulted, so a
     * handler is required.
     */
    fun claimItem(
        url: String,
        token: String,
        appCode: String,
        actionCode: String,
        achievedDate: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((Response<ClaimResponse>) -> Unit)? = null,
        onError: ((Response<ClaimResponse>, Error) -> Unit)
    )

    /**
     * Takes a numeric tenantId and no appCode, unlike the other requests in this interface.
     */
    fun getPointHistory(
        url: String,
        token: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        tenantId: Int,
        onSuccess: ((Response<PointHistoryResponse>) -> Unit)? = null,
        onError: ((Response<PointHistoryResponse>, Error) -> Unit)?
    )

    fun getMissions(
        url: String, token: String, appCode: String, version: String, devicetype: Int, adid: String, acceptLanguage: String,
        appname: String, onSuccess: ((Response<MissionResponse>) -> Unit)?,
        onError: ((Response<MissionResponse>, Error) -> Unit)?
    )

    fun getUnclaimedItems(
        url: String, token: String, appCode: String, version: String, devicetype: Int,
        adid: String, acceptLanguage: String, appname: String, onSuccess: ((Response<UnclaimedResponse>) -> Unit)? = null,
        onError: ((Response<UnclaimedResponse>, Error) -> Unit)?
    )
}
