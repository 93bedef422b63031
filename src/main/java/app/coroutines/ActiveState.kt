package app.coroutines

/**
 * State of an active job.
 */
object ActiveState : JobState {
    /**
     * Label shown when a job's state is printed.
     */
    override fun toString(): String = "Active"
}
