/*
 * Failure callback for a delivery that logs the error with the event count, sets failureCount to
 * -1 and clears paused.
 */
package analytics

internal class DeliveryErrorHandler(
    private val dispatcher: DeliveryScheduler,
    private val events: Collection<String>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        dispatcher.logger.debugWithThrowable(error, "Failed to deliver %d events to RAT", events.size)
        dispatcher.failureCount.set(-1)
        dispatcher.paused.set(false)
    }
}
