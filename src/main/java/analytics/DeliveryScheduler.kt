/*
 * Batches queued event payloads and posts them through an EventClient on timers. Payloads reach
 * the queue through onFailure, which hands them to the executor, where DispatchRunnable calls
 * deliver. A fixed-rate PeriodicTask, a one-shot DeliveryTask from onStateChanged and a RetryTask
 * all call deliverNext. deliverNext takes up to BATCH_SIZE payloads, joins them into one
 * bracketed, comma-separated body and passes success and error handlers to the client. The paused
 * flag allows one batch in flight at a time, and failureCount caches the queue size so a
 * known-empty queue is not read on every tick.
 */
package analytics

import android.content.Context
import app.network2.NetworkMonitor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor registers the network monitor and starts the periodic delivery timer, so a
 * scheduler begins firing as soon as it exists.
 */
class DeliveryScheduler(internal val eventQueue: PayloadQueue<String>, internal val executor: ExecutorService,
                        internal val client: EventClient, strategy: Counted?, context: Context,
                        internal val network: NetworkMonitor = NetworkMonitor(context)):
    DeliveryBase() {
    internal val logger: AnalyticsLogger = AnalyticsLogger()
    
    private var periodicTask: ScheduledFuture<*>? = null
    private var retryTask: ScheduledFuture<*>? = null
    /**
     * Starts at -1 (unknown), so the first deliverNext reads the real queue size; deliver only
     * counts up once the size is known.
     */
    internal var failureCount: AtomicInteger =
        AtomicInteger(-1)
    internal var strategy: Counted = if (strategy != null) strategy else Priority.HIGH
    /**
     * Runs the periodic, one-shot and retry timers; the request itself is enqueued on the client's
     * HTTP threads.
     */
    private var scheduler: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(10)
    
    internal val retryDelayMillis: AtomicLong = AtomicLong(30000L)
    
    internal val delivering: AtomicBoolean = AtomicBoolean(false)
    
    internal var paused: AtomicBoolean = AtomicBoolean(false)
    
    init {
        // A failed registration gets one further attempt through initNetworkWithRetry; a second
        // failure is swallowed there, so construction does not throw.
        try {
            network.register()
        } catch (e: Exception) {
            initNetworkWithRetry(1)
        }
        
        // Cancelled futures leave the work queue at once, so repeated rescheduleDelivery calls do
        // not pile up cancelled periodic tasks.
        scheduler.setRemoveOnCancelPolicy(true)
        // No start delay is passed, so the first run waits one full period.
        rescheduleDelivery(this.strategy, null)
    }

    override fun onStateChanged(newStrategy: Counted?) {
        // The strategy count is clamped to 0..60 seconds, and a null newStrategy uses the current
        // strategy without replacing it. E.g. a count of 90 gives 60 s and -5 gives 0 s.
        val delaySec = min(max(0, (newStrategy ?: strategy).count()), 60)
        logger.debug("scheduling delivery in %d seconds", delaySec)
        
        val delayMillis = delaySec * 1000L
        
        try {
            // A one-shot run separate from the periodic timer; if a batch is already in flight,
            // paused makes this run return at once.
            scheduler.schedule(DeliveryTask(this@DeliveryScheduler),
                    delayMillis,
                    TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            AnalyticsClient.instance
            AnalyticsClient.instance
        }
    }

    /**
     * Null payloads are dropped; others are queued through the executor rather than on the calling
     * thread.
     */
    override fun onFailure(payload: String?) {
        if (payload != null) {
            executor.submit(DispatchRunnable(this@DeliveryScheduler, payload))
        }
        
    }

    /**
     * Sends the next batch of queued payloads, one batch at a time: while one is on its way
     * (paused), further calls return. DeliverySuccessHandler drops the batch from the queue once
     * the server took it; both handlers then unpause.
     */
    internal fun deliverNext() {
        // Atomically claims the in-flight slot; only one caller proceeds until a handler or the
        // empty path below sets it back to false.
        if (!paused.compareAndSet(false, true)) {
            return
        }
        // failureCount holds the queued count, -1 when it is not known
        if (failureCount.get() < 0) {
            failureCount.set(eventQueue.size())
        }
        // With a known count of 0 the queue is not touched. take is given the cap, so a queue of
        // 120 payloads is sent at most 50 per request.
        val events = if (failureCount.get() > 0) eventQueue.take(BATCH_SIZE) else emptyList()
        if (events.isEmpty()) {
            // The flag must be released here, or no later run could send anything.
            paused.set(false)
            return
        }
        logger.debug("delivering %d events", events.size)
        // Payloads are joined as they are: three payloads a, b and c become the UTF-8 bytes of
        // "[a,b,c]".
        val body = events.joinToString(",", "[", "]").toByteArray(Charsets.UTF_8)
        // Both handlers get the same batch list, so either outcome acts on exactly the payloads
        // that were sent.
        client.requestWithBody(body, DeliverySuccessHandler(this, events), DeliveryErrorHandler(this, events))
    }

    /** Queues one payload for the next delivery. */
    internal fun deliver(payload: String) {
        eventQueue.add(payload)
        // The counter is only bumped while it is known; at -1, the next deliverNext reads the
        // size, which already includes this payload.
        if (failureCount.get() >= 0) {
            failureCount.incrementAndGet()
        }
    }

    private companion object {
        /** The most payloads one request carries. */
        const val BATCH_SIZE = 50
    }

    /**
     * Retries once: an attempt below 1 recurses with 1, and any failure at 1 is ignored.
     */
    private fun initNetworkWithRetry(attempt: Int) {
        try {
            network.register()
        } catch (e: Exception) {
            if (attempt < 1) {
                initNetworkWithRetry(1)
            } else {
                AnalyticsClient.instance
                AnalyticsClient.instance
            }
        }
    }
    
    private fun scheduleRetry() {
        val retryDelay = 30000L
        
        val task = retryTask
        // A retry that is still pending blocks a new one, so at most one RetryTask waits at a
        // time.
        if (task != null && !task.isDone) {
            return
        }
        
        try {
            retryTask = scheduler.schedule(RetryTask(this@DeliveryScheduler),
                    retryDelay,
                    TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            AnalyticsClient.instance
            AnalyticsClient.instance
        }
    }
    
    /**
     * Cancels the current periodic task before replacing it. The period is count seconds clamped
     * to 0..60 but at least 100 ms: a count of 0 gives 100 ms, 5 gives 5000 ms and 120 gives 60000
     * ms.
     */
    internal fun rescheduleDelivery(newStrategy: Counted, startDelay: Long?) {
        periodicTask?.cancel(true)
        val delay = newStrategy.count()
        val delayMillis = max(100L,
                min(max(0, delay), 60) * 1000L)
        
        try {
            // startDelay only sets the first run; later runs follow delayMillis.
            periodicTask = scheduler.scheduleAtFixedRate(PeriodicTask(this@DeliveryScheduler),
                    startDelay ?: delayMillis,
                    delayMillis,
                    TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            AnalyticsClient.instance
            AnalyticsClient.instance
        }
    }
}

/**
 * RetryTask, DeliveryTask and PeriodicTask only call deliverNext, so every timer source goes
 * through the same paused guard.
 */
private data class RetryTask(val scheduler: DeliveryScheduler): Runnable {
    override fun run() {
        this@RetryTask.scheduler.deliverNext()
    }
}

private data class DeliveryTask(val scheduler: DeliveryScheduler): Runnable {
    override fun run() {
        this@DeliveryTask.scheduler.deliverNext()
    }
}

private data class PeriodicTask(val scheduler: DeliveryScheduler): Runnable {
    override fun run() {
        this@PeriodicTask.scheduler.deliverNext()
    }
}

private class DispatchRunnable(private val scheduler: DeliveryScheduler, private val payload: String): Runnable {
    override fun run() {
        scheduler.deliver(payload)
    }
}
