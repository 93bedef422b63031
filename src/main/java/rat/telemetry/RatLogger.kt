/*
 * Analytics-RAT logger, enabled only if debugMode was true when constructed.
 */
package rat.telemetry

import app.log.Logger

class RatLogger : Logger("Analytics-RAT") {
    companion object {
        @JvmField
        var debugMode: Boolean = false
    }

    init {
        enabled = debugMode
    }
}
