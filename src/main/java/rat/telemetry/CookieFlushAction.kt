/*
 * Drains the tracker's pending payloads when invoked: holding the list's lock, it marks the
 * tracker not ready, reports RatTracker.defaultCounter, passes every payload to onFailure and
 * clears the list.
 */
package rat.telemetry

import analytics.StateListener
import java.net.HttpCookie

internal class CookieFlushAction(
    private val eventManager: RatTracker,
    private val eventSink: StateListener
) : (HttpCookie?) -> Unit {
    override fun invoke(cookie: HttpCookie?) {
        synchronized(eventManager.pendingPayloads) {
            eventManager.ready.set(false)
            eventSink.onStateChanged(RatTracker.defaultCounter)

            try {
                eventManager.pendingPayloads.forEach { pendingPayload ->
                    eventSink.onFailure(pendingPayload)
                }
            } catch (e: Exception) {
                RatTracker.logger.warnWithThrowable(
                    e,
                    "\uD83D\uDCA5 %d pending events were dropped from processing. " +
                        "This should not happen, please report it to the analytics SDK " +
                        "team https://wiki.example/analytics",
                    eventManager.pendingPayloads.size
                )
            }
            // This also runs after an exception stops the loop partway, so the remaining payloads
            // are cleared without reaching onFailure.
            eventManager.pendingPayloads.clear()
        }
    }
}
