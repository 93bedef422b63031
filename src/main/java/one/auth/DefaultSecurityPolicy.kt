/*
 * Immutable PresenceConfig whose three getters each return one constructor value unchanged.
 * AuthConfig builds one of these as its default policy.
 */
package one.auth

internal data class DefaultSecurityPolicy(
    val persistenceDisabledForTesting: Boolean,
    val userPresenceGracePeriod: Int,
    val userPresenceDisabled: Boolean,
) : PresenceConfig {

    override fun isPresenceEnabled(): Boolean = persistenceDisabledForTesting

    override fun isSiblingAllowed(): Boolean = userPresenceDisabled

    override fun getGracePeriod(): Int = userPresenceGracePeriod
}
