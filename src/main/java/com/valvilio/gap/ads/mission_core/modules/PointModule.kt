/*
 * Fetches the user's monthly point history through a MissionService and hands it to caller
 * callbacks. pointHistory first requires a non-empty token and an available SDK status. It then
 * either queues a PendingGetPointHistoryRequest while a token renewal is running, or calls
 * getPointHistory with values read from shared singletons. A successful body is turned into a
 * RakutenRewardPointHistory by handlePointHistoryResponse. Every failure records POINTHISTORY as
 * RakutenReward.lastFailed and is mapped to a RakutenRewardAPIError, and HTTP failures go through
 * RewardSDKModule.handleAPIError so a 401 can trigger renewal and a later retry.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingGetPointHistoryRequest
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.service.MissionService
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceV3

/**
 * missionService defaults to MissionServiceV3, and passing another MissionService replaces the
 * network call.
 */
class PointModule(
    private val missionService: MissionService = MissionServiceV3()
) {
    /**
     * Keeps response order and skips any entry whose points or month is null. For example, three
     * items where one lacks a month give a history of two points.
     */
    private fun handlePointHistoryResponse(
        pointhistoryResponse: PointHistoryResponse,
        success: (history: RakutenRewardPointHistory) -> Unit
    ) {
        val points = arrayListOf<RakutenRewardPoint>()
        pointhistoryResponse.content?.let {
            for (item in it) {
                val point = item.points
                val month = item.month
                if (point != null && month != null) {
                    points.add(RakutenRewardPoint(point.toInt(), month))
                }
            }
            success(RakutenRewardPointHistory(points))
        }
    }

    /**
     * Reached when the SDK status is neither ONLINE nor TOKENEXPIRED. It records the failed call
     * with empty parameters, and reports SDKNOTACTIVE only if a failed callback was given.
     */
    private fun handleSDKStatsError(failed: ((error: RakutenRewardAPIError) -> Unit)? = null) {
        RewardSdkLog.d("Reward SDK is not active")
        RakutenReward.lastFailed =
            RakutenRewardAPILastCalled(RakutenRewardAPI.POINTHISTORY, linkedMapOf())
        failed?.invoke(RakutenRewardAPIError.SDKNOTACTIVE)
    }

    /**
     * Same bookkeeping as handleSDKStatsError, but it reports TOKENEMPTY.
     */
    private fun handleTokenEmpty(failed: ((error: RakutenRewardAPIError) -> Unit)? = null) {
        RewardSdkLog.d("Token is not set correctly")
        RakutenReward.lastFailed =
            RakutenRewardAPILastCalled(RakutenRewardAPI.POINTHISTORY, linkedMapOf())
        failed?.invoke(RakutenRewardAPIError.TOKENEMPTY)
    }

    /**
     * The checks run in a fixed order: token, then SDK status, then renewal state. For example, an
     * empty token while the SDK is offline reports TOKENEMPTY, not SDKNOTACTIVE.
     */
    fun pointHistory(
        success: (history: RakutenRewardPointHistory) -> Unit,
        failed: ((error: RakutenRewardAPIError) -> Unit)? = null
    ) {
        val reward = RakutenReward
        if (reward.token.isEmpty()) {
            handleTokenEmpty(failed)
            return
        }
        if (!RewardSDKModule.isAPIAvailable()) {
            handleSDKStatsError(failed)
        } else {
            val rrc = RakutenRewardConst
            // During a renewal the request is parked instead of sent. RewardSDKModule retries it
            // after a successful renewal, or clears it if renewal fails.
            if (RewardSDKModule.isRenewingToken()) {
                RewardSDKModule.addPendingRequest(
                    PendingGetPointHistoryRequest(success, failed)
                )
            } else {
                missionService.getPointHistory(
                    host = rrc.serverurl(),
                    token = reward.token,
                    appCode = reward.appCode,
                    device = RewardSDKActivityModule.deviceType,
                    adid = RewardSDKActivityModule.adid,
                    language = LanguageSupportWrapper.language,
                    appName = RewardSDKAdInfoModule.appName,
                    tenantId = rrc.tenantId(),
                    success = { response ->
                        val pointhistoryResponse = response.get()
                        if (pointhistoryResponse != null) {
                            // A parsed body goes to handlePointHistoryResponse, and a missing body
                            // is reported as UNKNOWN.
                            handlePointHistoryResponse(pointhistoryResponse, success)
                        } else {
                            failed?.invoke(RakutenRewardAPIError.UNKNOWN)
                        }
                    },
                    failed = { response, error ->
                        RewardSdkLog.w(
                            "Failed to get Point history. Network error: ${response?.code ?: -1}, exception: ${error?.message}"
                        )
                        RewardDebugLog.w("PointModule", "Point History failed", error)
                        RakutenReward.lastFailed = RakutenRewardAPILastCalled(
                            RakutenRewardAPI.POINTHISTORY, linkedMapOf()
                        )
                        response?.let {
                            // Passes a fresh pending request, so a 401 with a RAKUTEN_AUTH token
                            // queues this call for retry after renewal. A 400 maps to
                            // INVALIDREQUEST and any other code maps to NETWORKERROR.
                            RewardSDKModule.handleAPIError(
                                PendingGetPointHistoryRequest(success, failed),
                                response.code,
                                failed = failed
                            )
                        }
                        if (response == null) {
                            // No HTTP response at all, logged above with code -1, is reported as
                            // UNKNOWN.
                            failed?.invoke(RakutenRewardAPIError.UNKNOWN)
                        }
                    }
                )
            }
        }
    }
}
