/*
 * Forwards a batch of events to the tracker's module through sendEvents, suspending until it
 * returns, with no callbacks.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.request.tracking.Events

class SendEventsLambda(
    val tracker: EventTrackingContext,
    val events: Events
) {
    suspend operator fun invoke() {
        tracker.coroutineModule.sendEvents(events)
    }
}
