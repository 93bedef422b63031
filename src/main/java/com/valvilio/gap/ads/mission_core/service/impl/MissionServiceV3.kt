/*
 * Implements the mission service as a thin layer over several HTTP clients: each method builds a
 * RewardRequestInfo from its parameters and forwards it, with the caller's callbacks, to one
 * client, adding action codes or dates where a call needs them. The only branch is in point
 * history, where the configured region picks between a regional and a global client. No state is
 * kept between calls, and every result arrives through onSuccess or onError rather than a return
 * value.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.client.ClaimClient
import com.valvilio.gap.ads.mission_core.api.client.LogActionClient
import com.valvilio.gap.ads.mission_core.api.client.MissionListClient
import com.valvilio.gap.ads.mission_core.api.client.PointHistoryClient
import com.valvilio.gap.ads.mission_core.api.client.UnclaimClient
import com.valvilio.gap.ads.mission_core.api.client.global.GlobalPointHistoryClient
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.env.RakutenRewardRegion

internal class MissionServiceV3 : com.valvilio.gap.ads.mission_core.service.MissionService {
    /**
     * Loads the mission list via MissionListClient.getWithProgress, and the MissionResponse is
     * handed to onSuccess as the client delivers it.
     */
    override fun getMissions(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.MissionResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.MissionResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        MissionListClient.getWithProgress(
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
     * actionCode and achievedDate are not placed in RewardRequestInfo, so they travel to
     * ClaimClient as separate arguments after it, in that order.
     */
    override fun claimItem(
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
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.ClaimResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.ClaimResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        ClaimClient.get(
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
            actionCode,
            achievedDate,
            onSuccess,
            onError
        )
    }

    override fun getPointHistory(
        url: String,
        token: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        tenantId: Int,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        // The method takes no appCode parameter, so the request is built with an empty appCode for
        // both history clients.
        val rewardRequestInfo = RewardRequestInfo(
            url = url,
            token = token,
            appCode = "",
            version = version,
            devicetype = devicetype,
            adid = adid,
            acceptLanguage = acceptLanguage,
            appname = appname
        )
        // For JP user : tenantId is not needed
        if (RakutenRewardConfig.getRegion() == RakutenRewardRegion.JP) {
            // The JP branch passes the same request object but drops tenantId, so a caller's
            // tenantId has no effect for JP users.
            PointHistoryClient.get(rewardRequestInfo = rewardRequestInfo, onSuccess, onError)
        } else {
            // Any region other than JP goes to the global client, which receives tenantId
            // alongside the shared request.
            GlobalPointHistoryClient.get(rewardRequestInfo, tenantId, onSuccess, onError)
        }

    }

    /**
     * Fetches unclaimed items, mapping the parameters one-to-one onto RewardRequestInfo and
     * sending them to UnclaimClient.
     */
    override fun getUnclaimedItems(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        UnclaimClient.get(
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

    override fun logAction(
        url: String,
        token: String,
        appCode: String,
        actionCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        appname: String,
        onSuccess: (com.valvilio.gap.ads.client.http.Response<LogActionResponse>) -> Unit,
        onError: (com.valvilio.gap.ads.client.http.Response<LogActionResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit
    ) {
        // There is no acceptLanguage parameter here, so that field is left to RewardRequestInfo's
        // default value.
        val requestInfo = RewardRequestInfo(
            url = url,
            token = token,
            appCode = appCode,
            version = version,
            devicetype = devicetype,
            adid = adid,
            appname = appname
        )
        // actionCode goes to LogActionClient beside the request rather than inside it, the same
        // way claimItem passes its action code.
        LogActionClient.get(requestInfo, actionCode, onSuccess, onError)
    }
}
