/*
 * Sends each logged event as a TrackingEvent named with a "rat." prefix, keeping its parameters
 * unchanged.
 */
package app.bridge

import core.CookieListener
import analytics.TrackingEvent

class EventTracker : CookieListener {

    fun logEvent(eventName: String, eventParams: Map<String, Any>) {
        val event = TrackingEvent(
            "rat.$eventName",
            eventParams
        )

        event.send()
    }


}
