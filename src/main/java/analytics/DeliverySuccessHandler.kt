/*
 * Response callback for a delivery: a 2xx response submits a DeliveryTask with the event count,
 * and any other status logs and resets failureCount to -1 and paused to false.
 */
package analytics

import app.events.DeliveryTask

internal class DeliverySuccessHandler(
    private val dispatcher: DeliveryScheduler,
    private val events: Collection<String>
) : (okhttp3.Response) -> Unit {
    override fun invoke(response: okhttp3.Response) {
        if (response.isSuccessful) {
            dispatcher.executor.submit(DeliveryTask(dispatcher, events.size))
        } else {
            dispatcher.logger.debug("Failed to deliver %d events to RAT", events.size)
            dispatcher.failureCount.set(-1)
            dispatcher.paused.set(false)
        }
    }
}
