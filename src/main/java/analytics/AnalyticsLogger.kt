package analytics

import app.log.Logger2

internal class AnalyticsLogger: Logger2("Analytics") {
    companion object {
        internal var debugEnabled = false
    }

    /**
     * debugEnabled is read once here, so changing it affects only loggers created afterwards.
     */
    init {
        enabled = debugEnabled
    }
}
