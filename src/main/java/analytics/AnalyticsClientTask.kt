package analytics

/**
 * Ends the start-up queueing of [client]: from now on events are processed as they come, and the
 * ones queued meanwhile are processed now.
 */
internal class AnalyticsClientTask(private val client: AnalyticsClient) : Runnable {
    override fun run() {
        client.ready.set(false)
        client.processPendingEvents()
    }
}
