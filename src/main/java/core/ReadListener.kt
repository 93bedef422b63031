package core

/** Receives the object read from a file (BackgroundTask's read job). */
interface ReadListener {
    fun onSuccess(message: String, dataObject: Any)
}
