/*
 * A thin wrapper that forwards calls to a LogService; it drops null exceptions and logs screen
 * starts as timed events under the screen name.
 */
package app.logging

class LogDelegate internal constructor(
    private var logService: LogService
) {
    fun logException(exception: Exception?, error: LogErrorType) {
        if(exception != null)  logService.logException(exception, error)
    }

    fun logTimedEvent(tag: String) {
        logService.logTimedEvent(tag)
    }

    fun logScreenStart(screen: String) {
        logService.logTimedEvent(screen)
    }

    fun logRequestError(exception: Exception?, error: LogErrorType, body: String?, requestId: String?) {
        logService.logRequestError(exception, error, body, requestId)
    }

}
