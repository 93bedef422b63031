package core

/** Outcome of deleting an object file (BackgroundTask's delete job). */
interface DeleteListener {
    fun onSuccess(message: String)
    fun onError(error: Throwable)
}
