/*
 * Reports presence enablement, sibling permission and a grace period.
 */
package one.auth

interface PresenceConfig {
    fun isPresenceEnabled(): Boolean

    fun isSiblingAllowed(): Boolean

    fun getGracePeriod(): Int
}
