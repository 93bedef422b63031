/*
 * Logger that copies the shared debugEnabled switch into enabled once, at construction.
 */
package app.push2

import app.log.Logger

internal class AudioPlayerLogger(tag: String) : Logger(tag) {
    companion object {
        @JvmField
        var debugEnabled = false
    }

    init {
        enabled = debugEnabled
    }
}
