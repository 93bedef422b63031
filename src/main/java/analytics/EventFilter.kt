package analytics

import com.valvilio.tech.mobile.analytics.a_2

/**
 * Implemented by classes that decide on each tracked event.
 */
interface EventFilter {
    /**
     * Return true if this filter takes the event, false otherwise.
     */
    fun accepts(event: TrackingEvent, metaData: a_2): Boolean
}
