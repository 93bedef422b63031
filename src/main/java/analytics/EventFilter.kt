package analytics

import com.valvilio.tech.mobile.analytics.EventMetaData

/**
 * Implemented by classes that decide on each tracked event.
 */
interface EventFilter {
    /**
     * Return true if this filter takes the event, false otherwise.
     */
    fun accepts(event: TrackingEvent, metaData: EventMetaData): Boolean
}
