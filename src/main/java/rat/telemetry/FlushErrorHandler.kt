/*
 * Marks the tracker not ready and reports RatTracker.defaultCounter whenever a flush fails with an
 * exception.
 */
package rat.telemetry

import analytics.StateListener

internal class FlushErrorHandler(
    private val eventManager: RatTracker,
    private val eventSink: StateListener
) : (
    Exception
) -> Unit {
    override fun invoke(exception: Exception) {
        eventManager.ready.set(false)
        eventSink.onStateChanged(RatTracker.defaultCounter)
    }
}
