/*
 * An Error that always carries both a message and a cause.
 */
package app.coroutines

public class CoroutineInternalError(message: String, cause: Throwable): Error(message, cause)
