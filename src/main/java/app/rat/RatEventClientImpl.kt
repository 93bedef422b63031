/*
 * Turns each call into a TrackingEvent keyed by KeyFactory.buildKey from the "rat." prefix and the
 * event type, and sends it at once.
 */
package app.rat

import analytics.TrackingEvent
import util.KeyFactory

class RatEventClientImpl : RatEventClient {
    override fun sendEvent(eventType: String, map: Map<String, Any>) {
        TrackingEvent(
            KeyFactory.buildKey("rat.", eventType),
            map
        ).send()
    }
}
