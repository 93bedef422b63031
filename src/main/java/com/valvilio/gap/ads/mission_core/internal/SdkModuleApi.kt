/*
 * Routes tracking events and mission claims from the SDK to the reward module in the app
 * container. Each call looks up MissionModules again and casts its lazily created reward module to
 * EventTrackingModule. The plain functions hand the work to an EventTrackingContext bound to the
 * container's coroutine scope. The suspend variants call the module on the caller's own coroutine.
 * Failures in every path except claim are swallowed, so callers get no sign that an event was
 * dropped.
 */
package com.valvilio.gap.ads.mission_core.internal

import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.modules.EventTrackingContext
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import com.valvilio.gap.ads.mission_core.modules.coroutine.EventTrackingModule

/**
 * Internal api used to access reward module
 */
internal object SdkModuleApi {

    /**
     * Function to send event item
     */
    @JvmStatic
    fun sendEvent(eventItem: EventItem) {
        try {
            // The lookup, the lazy creation of the module and the cast all sit inside the try, so
            // a missing container or a module of another type ends the call quietly.
            val appContainer = AppContainerHolder.getInstance().get(MissionModules::class.java)
            val eventTrackingContext = EventTrackingContext(
                appContainer.rewardModuleLazy.value as EventTrackingModule,
                appContainer.coroutineScope()
            )
            // The send goes through the container's scope, so this function does not wait for it.
            eventTrackingContext.sendEvent(eventItem)
        } catch (e: Exception) {
            // Silently handle exception
        }
    }

    /**
     * Function to send group of events
     */
    @JvmStatic
    fun sendEvents(events: Events) {
        try {
            val appContainer = AppContainerHolder.getInstance().get(MissionModules::class.java)
            val eventTrackingContext = EventTrackingContext(
                appContainer.rewardModuleLazy.value as EventTrackingModule,
                appContainer.coroutineScope()
            )
            eventTrackingContext.sendEvents(events)
        } catch (e: Exception) {
            // Silently handle exception
        }
    }

    /**
     * Function to call MissionAchievementData.portalClaim() function
     */
    @JvmStatic
    fun claim(data: MissionAchievementData) {
        // This call has no try, so any exception from portalClaim reaches the caller.
        data.portalClaim()
    }

    /**
     * Designed to send single events through Coroutine
     *
     * @param eventItem Event Item
     */
    @JvmStatic
    suspend fun sendEventInCoroutine(eventItem: EventItem) {
        // Suspends until trackEvent finishes, because it runs on the caller's coroutine rather
        // than the container's scope.
        runSafelySuspend {
            val module = AppContainerHolder.getInstance()
                .get(MissionModules::class.java).rewardModuleLazy.value as EventTrackingModule
            module.trackEvent(eventItem)
        }
    }

    /**
     * Designed to send events through coroutine
     *
     * @param events Events
     */
    @JvmStatic
    suspend fun sendEventsInCoroutine(events: Events) {
        runSafelySuspend {
            val module = AppContainerHolder.getInstance()
                .get(MissionModules::class.java).rewardModuleLazy.value as EventTrackingModule
            module.sendEvents(events)
        }
    }

    /**
     * Only Exception is caught, so Errors still propagate to the caller.
     */
    private suspend fun runSafelySuspend(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            //Silently handle exception
        }
    }
}
