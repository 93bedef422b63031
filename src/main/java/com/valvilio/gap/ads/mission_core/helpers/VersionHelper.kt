/*
 * Answers the OS support check with true on every call, inspecting nothing.
 */
package com.valvilio.gap.ads.mission_core.helpers

object VersionHelper {
    fun isRunningOnSupportedOS(): Boolean {
        return true
    }
}
