/*
 * Logging contract for non-null exceptions, breadcrumb tags, and request failures whose parts may
 * be null.
 */
package app.logging

interface LogService {
    fun logException(exception: Exception, error: LogErrorType)
    fun logTimedEvent(tag: String)
    fun logRequestError(exception: Exception?, error: LogErrorType, body: String?, requestId: String?)
}
