/*
 * Runs doInBackground off the main thread and hands its result to onPost on the main looper. The
 * no-argument constructor sends the work to Scheduler's shared pool with no time limit. The timed
 * constructor runs the work as a FutureTask on a per-instance executor, next to a MonitorWorker
 * that waits for it and falls back to the timeout or exception hooks' results. singleThread picks
 * which lateinit fields execute reads, so each mode touches only what its own constructor set.
 */
package com.valvilio.gap.ads.client.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal abstract class TimeOutAsyncTask<P, R> {

    companion object {
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
    }

    /**
     * A SynchronousQueue holds no tasks, so with at most two threads the future task and its
     * monitor each run on their own thread.
     */
    protected val executor = ThreadPoolExecutor(1, 2, 60L, TimeUnit.SECONDS, SynchronousQueue(),
        Scheduler.DefaultThreadFactory()
    )

    protected var params: Array<out P>? = null

    protected var singleThread = false

    private lateinit var singleTask: () -> Unit
    private lateinit var futureTask: FutureTask<R>
    private lateinit var monitorWorker: MonitorWorker

    constructor() {
        singleThread = true
        // A null result triggers a second call with null params: if doInBackground(params) returns
        // null, doInBackground(null) runs and its result goes to onPost.
        singleTask = {
            val result: R?
            result = if (params != null) {
                doInBackground(params!!)
            } else
                null
            val value = result ?: doInBackground(null)
            mainHandler.post { onPost(value) }
        }
    }

    constructor(timeout: Int, unit: TimeUnit) {
        futureTask = FutureTask {
            if (params != null) {
                val result = doInBackground(params!!)
                if (result != null) {
                    result
                } else {
                    doInBackground(null)
                }
            } else {
                doInBackground(null)
            }
        }

        monitorWorker = MonitorWorker(timeout, unit)
    }

    private inner class MonitorWorker(private val timeout: Int, private val unit: TimeUnit) : () -> Unit {

        override fun invoke() {
            var result: R?
            try {
                // Blocks this pool thread until the result arrives or the timeout passes; an
                // exception thrown by doInBackground arrives here wrapped and goes to
                // onOccurredException.
                result = futureTask.get(timeout.toLong(), unit)
                onPostUiThread(result)
            } catch (e: TimeoutException) {
                result = onOccurredTimeout(e)
                onPostUiThread(result)
            } catch (e: Exception) {
                result = onOccurredException(e)
                onPostUiThread(result)
            }
        }
    }

    abstract fun doInBackground(params: Array<out P>?): R

    protected open fun onPost(result: R?) {

    }

    protected open fun onOccurredException(e: Exception): R? {
        return null
    }

    protected open fun onOccurredTimeout(e: TimeoutException): R? {
        return null
    }

    private fun onPostUiThread(result: R?): Boolean {
        return mainHandler.post { onPost(result) }
    }

    /**
     * Stores params for the background code to read. In timed mode the executor is shut down after
     * the first call, so a later call on the same instance throws RejectedExecutionException.
     */
    fun execute(vararg params: P) {
        this.params = params
        if (singleThread) {
            Scheduler.execute(singleTask)
        } else {
            executor.execute(futureTask)
            executor.execute(monitorWorker)
            // Both tasks still run; the pool's threads end once they finish.
            executor.shutdown()
        }
    }
}
