/*
 * Provides a shared thread pool that adds threads up to its maximum before it queues any work,
 * plus a thread factory that other code reuses. ThreadWorkQueue serves as both the executor's work
 * queue and its rejection handler. It counts workers blocked in take or poll and refuses offers
 * while none are idle, so the executor starts a new thread. Once the pool is full, it queues the
 * tasks the executor rejects. The companion builds one such pool lazily, on the first execute.
 */
package com.valvilio.gap.ads.client.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class Scheduler {

    /**
     * Creates non-daemon threads at normal priority. They join the security manager's thread group
     * when one is set, otherwise the creating thread's group.
     */
    class DefaultThreadFactory(private val threadName: String = "") : ThreadFactory {
        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        private val group: ThreadGroup = System.getSecurityManager()?.threadGroup
                ?: Thread.currentThread().threadGroup!!
        private val threadNumber = AtomicInteger(1)
        /**
         * Lazy, so a pool number is taken only when the factory makes its first thread; names then
         * end in Pool-N-Thread-1, Thread-2 and so on.
         */
        private val namePrefix: String by lazy {
            "RunaSDK-" + threadName + "-Pool-" + poolNumber.andIncrement + "-Thread-"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.andIncrement, 0)
            if (t.isDaemon) {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }
    }


    private class ThreadWorkQueue(private val delegate: BlockingQueue<Runnable> = LinkedBlockingQueue()) :
        BlockingQueue<Runnable> by delegate, RejectedExecutionHandler {

        private val idleThreads = AtomicInteger(0)

        @Throws(InterruptedException::class)
        override fun take(): Runnable {
            idleThreads.incrementAndGet()
            try {
                return delegate.take()
            } finally {
                idleThreads.decrementAndGet()
            }
        }

        @Throws(InterruptedException::class)
        override fun poll(timeout: Long, unit: TimeUnit): Runnable? {
            idleThreads.incrementAndGet()
            try {
                return delegate.poll(timeout, unit)
            } finally {
                idleThreads.decrementAndGet()
            }
        }

        // Refuses tasks while no thread is idle so the pool starts new threads up to its maximum
        override fun offer(runnable: Runnable): Boolean {
            return if (idleThreads.get() == 0) false else delegate.offer(runnable)
        }

        // Tasks refused once the pool is full are queued instead
        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            if (executor.isShutdown) {
                throw RejectedExecutionException("Task $r rejected from $executor")
            } else {
                // Goes straight to the delegate and skips the idle check, so the task waits for
                // the next thread that frees up.
                delegate.offer(r)
            }
        }

    }

    companion object {

        val CPU_COUNT = Runtime.getRuntime().availableProcessors()

        /**
         * Never fewer than three threads: 2 CPUs gives 3, 8 CPUs gives 9.
         */
        val DEFAULT_MAX_POOL_SIZE = Math.max(3, CPU_COUNT + 1)

        private val threadPool: ExecutorService by lazy { factory() }

        /**
         * An idle pool keeps no threads by default. The same queue instance is both the work queue
         * and the rejection handler.
         */
        fun factory(corePoolSize: Int = 0, maxPoolSize: Int = DEFAULT_MAX_POOL_SIZE): ExecutorService {
            val queue = ThreadWorkQueue()
            return ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                60L,
                TimeUnit.SECONDS,
                queue,
                DefaultThreadFactory(),
                queue
            )
        }

        fun execute(r: () -> Unit) {
            try {
                // Any exception thrown by submission is discarded.
                threadPool.execute(r)
            } catch (e: Exception) {
            }
        }

        /**
         * Blocks the caller for up to timeout waiting for the task's result; a timeout,
         * interruption or task failure returns Unit instead.
         */
        fun execute(task: FutureTask<*>, timeout: Int, unit: TimeUnit): Any? {
            return try {
                threadPool.execute(task)
                task.get(timeout.toLong(), unit)
            } catch (e: Exception) {
                Unit
            }
        }
    }
}
