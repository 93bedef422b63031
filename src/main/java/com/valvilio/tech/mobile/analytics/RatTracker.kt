package com.valvilio.tech.mobile.analytics

import analytics.AnalyticsClient
import analytics.TrackingEvent

/**
 * The RAT tracker for code outside the SDK: events go to the analytics client, which hands them to
 * the RAT tracker it loaded, and a scheduling strategy goes to that tracker's delivery.
 */
class RatTracker private constructor() {
    fun event(name: String, params: Map<String, Any>?) = TrackingEvent(name, params).send()

    fun setSchedulingStrategy(strategy: SchedulingStrategy) {
        AnalyticsClient.instance?.trackers?.filterIsInstance<rat.telemetry.RatTracker>()
            ?.forEach { it.eventDelivery.onStateChanged(strategy) }
    }

    companion object {
        private val tracker = RatTracker()

        @JvmStatic
        fun instance(): RatTracker = tracker
    }
}
