/*
 * Builds a PresenceConfig from an existing config's values, or from presence off with a 300 grace
 * period.
 */
package one.auth

import android.util.Log

class PresenceConfigBuilder(config: PresenceConfig? = null) {
    var enabled: Boolean = config?.isPresenceEnabled() ?: false
    var gracePeriod: Int = config?.getGracePeriod() ?: 300
    private val maxGracePeriod: Int = 86400
    var disabled: Boolean = false

    fun build(): PresenceConfig {
        // Only values above 86400 trip this, so 86400 itself passes; once set, disabled stays true
        // for later builds on this builder.
        if (gracePeriod > maxGracePeriod) {
            Log.w("r10.one.auth.core", "Value for `userPresenceGracePeriod` is too large. User presence will be disabled.")
            disabled = true
        }
        return DefaultSecurityPolicy(
                enabled,
                gracePeriod,
                disabled,
            )
    }
}
