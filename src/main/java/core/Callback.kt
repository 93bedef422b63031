package core

/** Result of an experiment-SDK step that yields a value (a parse, a cache read). */
interface Callback<T> {
    fun onResult(result: T)
    fun onError(error: Throwable)
}
