/*
 * Sends tracking events to the address from RakutenRewardConst.pixiuUrl(), with token, app code,
 * device type, adid, language and app name read from shared singletons on each call. trackEvent
 * wraps one item and passes it to sendEvents. sendEvents runs EventTrackingSender on the service
 * dispatcher and only logs the outcome, so neither a result nor an error reaches the caller.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.impl.EventTrackingSender
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import kotlinx.coroutines.withContext

class EventTrackingModule(
    private val service: MissionServiceImpl,
    private val apiCallUseCase: ApiCallUseCase
) {
    suspend fun sendEvents(events: Events)
    {
        RewardDebugLog.d("EventTrackingModule", "Sending Events....")
        RewardDebugLog.d("EventTrackingModule", events.toString())

        // These values are read on every call, so changes to the shared singletons take effect on
        // the next send.
        val url = RakutenRewardConst.pixiuUrl()
        val token = RewardSDKApiInfoModule.token
        val appCode = RewardSDKApiInfoModule.appCode
        val deviceType = RewardSDKApiInfoModule.deviceType
        val auid = RewardSDKApiInfoModule.adid
        val language = LanguageSupportWrapper.language
        val sdkVersion = "5.2.1"
        val appName = RewardSDKApiInfoModule.appName

        // Sends the events on the service's dispatcher
        val result = withContext(service.dispatcher) {
            EventTrackingSender(
                url, token, appCode, sdkVersion,
                deviceType, auid, language, appName, events).send()
        }
        // A failure is only logged, together with the raw response body; the caller cannot tell
        // whether sending worked.
        when (result)
        {
            is ApiFailed ->
            {
                RewardDebugLog.w("EventTrackingModule", "API Error")
                // The body is read with a safe call, so a failure that has no response passes null
                // here.
                ApiCallUseCase.logRawBytes(result.response?.body, "EventTrackingModule")
            }

            is ApiSuccess ->
            {
                RewardDebugLog.d("EventTrackingModule", "Events sent")
            }
        }
    }

        suspend fun trackEvent(item: EventItem)
        {
            // A single item becomes a one-element Events list, so each call to trackEvent makes
            // its own request.
            sendEvents(Events(listOf(item)))
        }
}
