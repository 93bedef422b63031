package app.tracking

import app.logging.LogDelegate

/**
 * Tracks the menu events the screens report (category and action), recording each one through
 * the app's log service.
 */
class Tracker(private val logService: LogDelegate) {
    fun trackEvent(category: String, action: String) {
        logService.logTimedEvent("$category: $action")
    }
}
