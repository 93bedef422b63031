/*
 * Fetches the user's unclaimed mission rewards and claims a single reward through an injected
 * mission service. Connection details come from shared SDK singletons: token, app code, version,
 * device, ad id and language. Both public methods run the same gate in the same order: an empty
 * token fails, an unavailable SDK fails, and during token renewal the call is parked as a pending
 * request instead of being sent. Early and network failures record the call in
 * RakutenReward.lastFailed. A network failure that has a response code goes to
 * RewardSDKModule.handleAPIError along with a fresh pending request that carries the original
 * callbacks.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.APIResponseCode
import com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingClaimRequest
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingUnclaimedRequest
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.service.MissionService
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceV3
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimViewEvent

import java.util.LinkedHashMap

/**
 * missionService defaults to MissionServiceV3; passing another MissionService replaces the network
 * layer used by both calls.
 */
internal class UnclaimModule(
    private val missionService: MissionService = MissionServiceV3()
) {

    /**
     * failed may be null, in which case failures are only logged and recorded in lastFailed.
     */
    fun getUnclaim(
        success: (List<MissionAchievementData>) -> Unit,
        failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        // The token check comes first, so an empty token reports TOKENEMPTY even when the SDK is
        // also unavailable.
        val token = RakutenReward.getToken()
        if (token.isEmpty()) {
            handleTokenEmptyForUnClaimList(failed)
            return
        }

        if (!RewardSDKModule.isAPIAvailable()) {
            handleSDKStatsError(failed)
            return
        }

        if (RewardSDKModule.isRenewingToken()) {
            // The pending request holds both callbacks so the call can be replayed later; neither
            // callback fires now.
            RewardSDKModule.addPendingRequest(PendingUnclaimedRequest(success, failed))
            return
        }

        missionService.getUnclaimedItems(
            serverUrl = RakutenRewardConst.serverurl(),
            token = token,
            appcode = RakutenReward.getAppCode(),
            version = RakutenReward.getVersion(),
            deviceType = RewardSDKActivityModule.deviceType,
            adid = RewardSDKActivityModule.adid,
            lang = LanguageSupportWrapper.language,
            appName = RewardSDKAdInfoModule.getAppName(),
            success = {
                handleMissionResponse(it, success)
            },
            failed = { response, e ->
                RewardSdkLog.w("Failed to get Unclaimed list. Network error: ${response?.code ?: -1}, exception: ${e?.message}")
                RewardDebugLog.w("UnclaimModule", "UnclaimList failed", e)
                RakutenReward.lastFailed = RakutenRewardAPILastCalled(RakutenRewardAPI.GETUNCLAIM, LinkedHashMap())
                response?.let {
                    // A response with a code is handed off with a replayable request. Only when
                    // there is no response at all is UNKNOWN reported directly.
                    RewardSDKModule.handleAPIError(PendingUnclaimedRequest(success, failed), response.code, failed)
                }
                if (response == null) {
                    failed?.invoke(RakutenRewardAPIError.UNKNOWN)
                }
            }
        )
    }

    private fun handleMissionResponse(
        response: Response<UnclaimedResponse>,
        success: (List<MissionAchievementData>) -> Unit
    ) {
        // If the body or its content is null, neither callback is invoked.
        response.get()?.let { listWrapper ->
            // 可請領獎勵數需與回傳的unclaimed一致
            listWrapper.content?.let { list ->
                val sortedList = list.sortedByDescending { item ->
                    item.achievedDate ?: ""
                }

                // Items are sorted newest first by comparing achievedDate strings; a null date
                // becomes an empty string, which sorts last.
                val newList = mutableListOf<MissionAchievementData>()
                // Each item is repeated once per unclaimed unit. For example, unclaimed 3 adds the
                // same MissionAchievementData object three times, while 0 or null adds nothing.
                sortedList.forEach { item ->
                    item.missionAchievementData.unclaimed?.let { unclaimed ->

                        for (i in 0 until unclaimed.toInt()) {
                            newList.add(item.missionAchievementData)
                        }
                    }

                }
                // success also fires with an empty list when content exists but nothing is
                // unclaimed.
                success.invoke(newList)
            }

        }
    }

    /**
     * Records GETUNCLAIM with an empty argument map, since fetching the list takes no arguments.
     */
    private fun handleSDKStatsError(failed: ((RakutenRewardAPIError) -> Unit)?) {
        RewardSdkLog.d("Reward SDK is not active")
        RakutenReward.lastFailed = RakutenRewardAPILastCalled(RakutenRewardAPI.GETUNCLAIM, LinkedHashMap())
        failed?.invoke(RakutenRewardAPIError.SDKNOTACTIVE)
    }


    private fun handleTokenEmptyForUnClaimList(failed: ((RakutenRewardAPIError) -> Unit)?) {
        RewardSdkLog.d("Token is not set correctly")
        RakutenReward.lastFailed = RakutenRewardAPILastCalled(RakutenRewardAPI.GETUNCLAIM, LinkedHashMap())
        failed?.invoke(RakutenRewardAPIError.TOKENEMPTY)
    }

    /**
     * Shows the claim UI, then posts the claim. eventCallback is passed only to the UI, not to the
     * service.
     */
    fun claim(
        mission: MissionAchievementData,
        success: (MissionAchievementData) -> Unit,
        failed: ((RakutenRewardAPIError) -> Unit)?,
        eventCallback: ((MissionClaimViewEvent) -> Unit)? = null
    ) {
        val token = RakutenReward.getToken()
        if (token.isEmpty()) {
            RewardSdkLog.d("Token is not set correct")
            // The mission is stored under the key "mission" so the failed claim keeps its
            // argument.
            RakutenReward.lastFailed = RakutenRewardAPILastCalled(RakutenRewardAPI.CLAIM, mutableMapOf<String, Any>("mission" to mission))
            failed?.invoke(RakutenRewardAPIError.TOKENEMPTY)
            return
        }
        if (!RewardSDKModule.isAPIAvailable()) {
            RewardSdkLog.d("Reward SDK is not active")
            RakutenReward.lastFailed = RakutenRewardAPILastCalled(RakutenRewardAPI.CLAIM, mutableMapOf<String, Any>("mission" to mission))
            failed?.invoke(RakutenRewardAPIError.SDKNOTACTIVE)
            return
        }

        if (RewardSDKModule.isRenewingToken()) {
            RewardSDKModule.addPendingRequest(PendingClaimRequest(mission, success, failed))
            return
        }

        val missionCode = mission.action
        // A null or empty action code returns before the UI is shown, without invoking either
        // callback.
        if (missionCode.isNullOrEmpty()) {
            RewardSdkLog.d("Claim Action Code is empty")
            return
        }

        // The achievement id sent to the server is the achieved date in DateHelper.createYYYYMMDD
        // form, or an empty string when the date is null.
        val achievedDate = mission.achievedDate?.let { DateHelper.createYYYYMMDD(it) } ?: ""
        // Because the UI is shown before the request, each outcome below reports back through
        // claimSuccess, claimFailed, claimFailedClose or claimAuthFailed.
        RewardSDKActivityModule.claimMissionUI(mission, eventCallback)
        missionService.claimItem(
            serverUrl = RakutenRewardConst.serverurl(),
            token = token,
            appcode = RakutenReward.getAppCode(),
            actionCode = missionCode,
            achievementId = achievedDate,
            reSdkVer = RakutenReward.getVersion(),
            reDevice = RewardSDKActivityModule.deviceType,
            reAdid = RewardSDKActivityModule.adid,
            reLang = LanguageSupportWrapper.language,
            appName = RewardSDKAdInfoModule.getAppName(),
            success = {
                val response = it.get()
                if (response != null) {
                    // The success path runs only when the response body is present; a null body
                    // calls claimFailed and invokes neither callback.
                    RewardSDKActivityModule.claimSuccess()
                    success(mission)
                    // enableMissionAd is forwarded after the success callback, and only when the
                    // server sent it.
                    response.enableMissionAd?.let{enable ->
                        RewardSDKActivityModule.claimAdHandle(enable)
                    }
                } else {
                    RewardSDKActivityModule.claimFailed()
                }

            },
            failed = {response, e ->
                RewardSdkLog.w("Failed to claim point. Network error: ${response?.code ?: -1}, exception: ${e?.message}")
                RewardDebugLog.w("UnclaimModule", "Claim Point failed", e)
                RakutenReward.lastFailed = RakutenRewardAPILastCalled(RakutenRewardAPI.CLAIM, mutableMapOf<String, Any>("mission" to mission))
                response?.let {
                    RewardSDKModule.handleAPIError(PendingClaimRequest(mission, success, failed), response.code, failed)
                }
                if (response == null) {
                    failed?.invoke(RakutenRewardAPIError.UNKNOWN)
                }
                if (response == null || response.code != APIResponseCode.AUTHENTICATEDERROR) {

                    // A response code of AUTHENTICATEDERROR skips this close and calls
                    // claimAuthFailed instead. A missing response or any other code closes with
                    // claimFailedClose.
                    RewardSDKActivityModule.claimFailedClose()
                }
                response?.let { res ->
                    if (res.code == APIResponseCode.AUTHENTICATEDERROR) {
                        RewardSDKActivityModule.claimAuthFailed()
                    }
                }

            }
        )
    }

}
