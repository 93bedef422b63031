/*
 * Builds event metadata from the client, offers the event to every tracker (both steps on the
 * client's dispatcher) and logs when none accepted it.
 */
package analytics

import kotlinx.coroutines.withContext

internal suspend fun AnalyticsClient.processEvent(event: TrackingEvent) {
    val sessionState = withContext(dispatcher) { EventMetaDataBuilder(this@processEvent).build() }
    logger.debug("⚙️ Processing event %s", event.name)
    val processed = withContext(dispatcher) {
        dispatchTrackers(event, sessionState)
    }
    if (!processed) {
        logger.debug("No tracker processed event: %s", event.name)
    }
}
