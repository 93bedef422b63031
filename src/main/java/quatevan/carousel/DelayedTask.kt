/*
 * Contract for a one-shot delayed callback, with cancellation, whose create() returns a
 * DelayedTaskImpl.
 */
package quatevan.carousel

interface DelayedTask {

    companion object {
        fun create(): DelayedTask {
            return DelayedTaskImpl()
        }
    }

    val isFinished: Boolean
    fun start(listener: TaskListener, delay: Long)
    fun cancel()

    fun interface TaskListener {
        fun onFinished()
    }

    enum class TaskState {
        SUSPEND,
        RUNNING
    }
}
