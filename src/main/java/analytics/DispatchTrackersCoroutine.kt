package analytics

import com.valvilio.tech.mobile.analytics.EventMetaData

internal suspend fun AnalyticsClient.dispatchTrackers(
    event: TrackingEvent,
    analyticsEvent: EventMetaData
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
