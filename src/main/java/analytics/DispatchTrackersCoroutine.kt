package analytics

import com.valvilio.tech.mobile.analytics.a_2

internal suspend fun AnalyticsClient.dispatchTrackers(
    event: TrackingEvent,
    analyticsEvent: a_2
): Boolean {
    // Every tracker gets the event, even after one has accepted it
    var processed = false
    for (tracker in trackers) {
        if (tracker.accepts(event, analyticsEvent)) {
            processed = true
        }
    }
    // True if at least one tracker accepted; false for an empty tracker list.
    return processed
}
