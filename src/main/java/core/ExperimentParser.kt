package core

/** Parses a response body on its own thread and reports the result to the callback. */
abstract class ExperimentParser<T> {

    abstract fun parse(content: String?, callback: Callback<T>)

    /** An empty or missing body is an error; null means the content can be parsed. */
    fun validate(content: String?, isErrorBody: Boolean): Throwable? =
        if (content.isNullOrBlank()) Throwable("1002 : Data received from server is in incorrect format.") else null
}
