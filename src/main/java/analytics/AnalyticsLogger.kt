/*
 * Logger tagged "Analytics" whose enabled flag copies debugEnabled at construction; log maps to
 * debug, while info and error log at fixed priorities.
 */
package analytics

import android.util.Log
import app.log.Logger

internal class AnalyticsLogger: Logger("Analytics") {
    companion object {
        internal var debugEnabled = false
    }

    init {
        enabled = debugEnabled
    }

    fun log(message: String?, vararg args: Any?) = debug(message, *args)

    fun info(message: String?, vararg args: Any?) = log(Log.INFO, null, message, *args)

    fun error(message: String?, vararg args: Any?) = log(Log.ERROR, null, message, *args)
}
