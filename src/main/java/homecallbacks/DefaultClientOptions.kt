/*
 * Singleton callback that fills an AuthConfig with a fixed issuer and client id, then sets
 * disabled to true inside its configure block.
 */
package homecallbacks

import one.auth.AuthConfig

class DefaultClientOptions private constructor() : Function1<AuthConfig, Unit> {
    companion object {
        /** The one instance HomeFragment hands to AuthClientFactory.createClient. */
        @JvmField
        val INSTANCE = DefaultClientOptions()
    }

    override fun invoke(authConfig: AuthConfig) {
        authConfig.issuer = "https://login.account.example"
        authConfig.clientId = "YOUR_CLIENT_ID"

        authConfig.configure {
            disabled = true
        }
    }
}
