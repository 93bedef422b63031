/*
 * Fetches the server's event-to-action mapping and stores it in the shared MissionEventModule
 * state, at most once per hour. getMissionEvent first checks the token, the SDK status, the
 * feature flag and an in-flight flag. It then compares MissionEventModule.lastUpdate with the
 * clock before launching a coroutine on the injected scope. The service's callback API is turned
 * into a suspending call with suspendCoroutine. The result either replaces the shared map and
 * stamps lastUpdate, or is logged. The requesting flag is set on the calling thread and cleared
 * inside the coroutine on both outcomes.
 */
package com.valvilio.gap.ads.mission_core.modules.event

import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventItem
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.service.MissionEventService
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.valvilio.gap.ads.mission_core.api.ApiResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.text.ParseException
import java.util.Calendar
import java.util.Date

internal class MissionEventModuleV2 constructor(
    missionEventService: MissionEventService,
    private val coroutineScope: CoroutineScope
)  {
    internal val service: MissionEventService = missionEventService

    /**
     * Blocks overlapping fetches: it is set just before the launch and cleared in both result
     * branches, so any call made while a request is in flight returns early.
     */
    var requesting: Boolean = false

    fun getMissionEvent() {
        if (RewardSDKApiInfoModule.token.isEmpty()) return
        if (RewardSDKModule.status != RakutenRewardSDKStatus.ONLINE) return
        if (RakutenRewardConfig.isMissionEventFeatureEnabled() == false) return
        if (requesting) return
        // An empty lastUpdate means no successful fetch has been recorded, so the hourly check is
        // skipped and a request goes out.
        if (MissionEventModule.lastUpdate.isNotEmpty()) {
            var LCBool = false
            try {
                val rightNow = Calendar.getInstance()
                val mEstimatedTime = rightNow.clone() as Calendar
                val mDateHelper = DateHelper.fromYYYYMMDDHHMM(MissionEventModule.lastUpdate)
                mEstimatedTime.time = mDateHelper
                mEstimatedTime.add(Calendar.MINUTE, 60)
                // For example, a last update at 10:15 gives 11:15; a call at exactly 11:15 does
                // not fetch because the comparison is strict, while one at 11:16 does.
                if (rightNow.compareTo(mEstimatedTime) > 0) {
                    LCBool = true
                }
            } catch (exception: ParseException) {
                RewardDebugLog.w("MissionEventModuleV2", "Last request time parsing error", exception)
            }

            if (!LCBool) {
                RewardDebugLog.d("MissionEventModule", "Not calling mission event map request")
                return
            }
        }
        requesting = true
        RewardDebugLog.d("MissionEventModule", "Calling mission event map request")
        coroutineScope.launch{
            // Suspends until one of the two service callbacks fires, wrapping the success value in
            // ApiSuccess or the failure and error in ApiFailed.
            val response = suspendCoroutine<ApiResult<MissionEventResponse>> { continuation ->
                service.getMissionEventMapping(
                    RakutenRewardConst.serverurl(),
                    RewardSDKApiInfoModule.token,
                    RewardSDKApiInfoModule.appCode,
                    RewardSDKModule.VERSION,
                    RewardSDKApiInfoModule.deviceType,
                    RewardSDKApiInfoModule.adid,
                    LanguageSupportWrapper.language,
                    RewardSDKApiInfoModule.appName,
                    { continuation.resume(ApiSuccess(it)) },
                    { failed, error -> continuation.resume(ApiFailed(failed, error)) },
                )
            }

            when (response) {
                is ApiSuccess<MissionEventResponse> -> {
                    // A success with no body leaves the old map and lastUpdate as they were. The
                    // next call outside the hour window will try again. Otherwise the map is
                    // cleared before it is refilled, so events missing from the new response drop
                    // out.
                    response.response.get()?.let { mappingResponse ->
                        MissionEventModule.missionEventMap.clear()
                        updateMissionEventMap(mappingResponse.eventMissionMapping)
                        MissionEventModule.lastUpdate = DateHelper.createYYYYMMDDHHMM(Date())
                    }
                    requesting = false
                }
                is ApiFailed<*> -> {
                    requesting = false
                    // Logged as -1 when the failure carries no HTTP response.
                    val httpCode = response.response?.code ?: -1
                    val exception = response.error
                    RewardSdkLog.w("Failed to update Mission-Event Mapping. Network error: $httpCode, exception: " + exception?.message)
                    RewardDebugLog.w("MissionEventModule", "Mapping failed",response.error)
                }
            }
        }
    }

    private fun updateMissionEventMap(eventMissionMapping: List<MissionEventItem>) {
        eventMissionMapping.forEach {
            // A later item with a repeated eventCode overwrites the earlier one.
            MissionEventModule.missionEventMap[it.eventCode] = it.actionCode
        }
    }

    companion object
}
