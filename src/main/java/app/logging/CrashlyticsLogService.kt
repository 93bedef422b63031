/*
 * Implements LogService on Firebase Crashlytics, turning error types into custom keys and timed
 * events into log lines.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogService constructor(private val firebaseCrashlytics: FirebaseCrashlytics) : LogService {
    override fun logException(exception: Exception, error: LogErrorType) {
        // Keys are set before recordException so the report carries them.
        firebaseCrashlytics.setCustomKey("Exception Message: ", error.message)
        firebaseCrashlytics.recordException(exception)
    }

    override fun logTimedEvent(tag: String) {
        firebaseCrashlytics.log(tag)
    }

    override fun logRequestError(
        exception: Exception?,
        error: LogErrorType,
        body: String?,
        requestId: String?
    ) {
        firebaseCrashlytics.setCustomKey("Exception Message: ", error.message)
        // Null arguments skip their step, so a null exception sets keys but records no report.
        requestId?.let { firebaseCrashlytics.setCustomKey("Request id: ", it ) }
        body?.let { firebaseCrashlytics.setCustomKey("Body: ", it ) }
        exception?.let { firebaseCrashlytics.recordException(it) }
    }
}
