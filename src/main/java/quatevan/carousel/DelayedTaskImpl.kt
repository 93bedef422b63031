/*
 * Calls a listener once after a delay by sleeping on a pooled thread. It posts the call back to
 * the UI thread when start ran there. A run counter ties each pooled job to the start that made
 * it. cancel clears the listener and state so the next start can run.
 */
package quatevan.carousel

internal open class DelayedTaskImpl : DelayedTask {

    private var delay = DEFAULT_DELAY
    private var state = DelayedTask.TaskState.SUSPEND
    private var listener: DelayedTask.TaskListener? = null

    private var finished = false
    private var runs = 0

    override val isFinished: Boolean
        get() = finished

    companion object {
        private const val DEFAULT_DELAY = 5000L
    }

    override fun start(listener: DelayedTask.TaskListener, delay: Long) {
        // A start while one is running is ignored and keeps the first listener and delay.
        if (state == DelayedTask.TaskState.RUNNING) return
        this.listener = listener
        this.delay = delay
        this.state = DelayedTask.TaskState.RUNNING
        this.finished = false
        val isUiThread = ThreadUtil.isOnUiThread
        // Each start bumps runs, so an older sleeping job sees a mismatch and exits.
        val run = ++runs
        ThreadUtil.runOnPoolSafe {
            Thread.sleep(delay)
            // A later start owns the task now, so this pooled job does nothing.
            if (run != runs) return@runOnPoolSafe
            val listener = this.listener
            if (listener != null) {
                if (isUiThread) ThreadUtil.runOnUiThread { complete(listener) }
                else complete(listener)
            } else {
                // A null listener means cancel ran during the sleep.
                cancel()
            }
        }
    }

    fun complete(listener: DelayedTask.TaskListener) {
        // Set before the callback, so the listener already sees isFinished as true.
        finished = true
        listener.onFinished()
        cancel()
    }

    override fun cancel() {
        state = DelayedTask.TaskState.SUSPEND
        delay = DEFAULT_DELAY
        listener = null
    }
}
