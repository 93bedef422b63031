package core

/** Receives the object copied from one file to another (FileCopyRunnable). */
interface CopyListener<T> {
    fun onSuccess(message: String, content: T)
}
