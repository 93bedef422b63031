package one.auth

internal data class DefaultSecurityPolicy(
    val persistenceDisabledForTesting: Boolean,
    val userPresenceGracePeriod: Int,
    val userPresenceDisabled: Boolean,
) : PresenceConfig {

    override val isPresenceEnabled: Boolean
        get() = persistenceDisabledForTesting

    override val isSiblingAllowed: Boolean
        get() = userPresenceDisabled

    /**
     * Passed through unchanged. AuthConfig's default is 5 * 60 = 300.
     */
    override val gracePeriod: Int
        get() = userPresenceGracePeriod
}
