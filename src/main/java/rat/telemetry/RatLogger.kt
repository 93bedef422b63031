package rat.telemetry

import app.log.Logger2

class RatLogger : Logger2("Analytics-RAT") {
    companion object {
        @JvmField
        var debugMode: Boolean = false
    }

    init {
        // debugMode is read once per instance, so it must be set before loggers are created.
        enabled = debugMode
    }
}
