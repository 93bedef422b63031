/*
 * Forwards one event to the tracker's coroutine module and suspends until trackEvent returns; no
 * result or callback follows.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.data.EventItem

class SendEventItemLambda(
    val tracker: EventTrackingContext,
    val event: EventItem
) {
    suspend operator fun invoke() {
        tracker.coroutineModule.trackEvent(event)
    }
}
