package core

/** End of a multi-step experiment-SDK job: a message on success, the cause on failure. */
interface CompletionCallback {
    fun onSuccess(message: String)
    fun onError(error: Throwable)
}
