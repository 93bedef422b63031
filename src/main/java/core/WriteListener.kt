package core

/** Outcome of writing an object file (FileStorage.writeAsync). */
interface WriteListener {
    fun onSuccess(message: String)
    fun onError(error: Throwable)
}
