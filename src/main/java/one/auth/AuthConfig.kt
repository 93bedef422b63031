/*
 * Holds the issuer, the client id and a presence policy whose default has a 300 grace period.
 * configure replaces that policy wholesale with whatever the builder produces.
 */
package one.auth

class AuthConfig {
    var issuer: String? = null
    lateinit var clientId: String

    var securityPolicy: PresenceConfig = DefaultSecurityPolicy(
        persistenceDisabledForTesting = false,
        userPresenceGracePeriod = 5 * 60,
        userPresenceDisabled = false
    )

    fun configure(
        block: PresenceConfigBuilder.() -> Unit
    ) {
        securityPolicy = PresenceConfigBuilder()
            .apply(block)
            .build()
    }
}
