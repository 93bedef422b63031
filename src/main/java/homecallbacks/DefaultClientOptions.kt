package homecallbacks

import one.auth.n_2

class DefaultClientOptions private constructor() : Function1<n_2, Unit> {
    companion object {
        /** The one instance HomeFragment hands to AuthClientFactory.createClient. */
        @JvmField
        val INSTANCE = DefaultClientOptions()
    }

    /**
     * Sets the login endpoint and the client ID on the auth config.
     */
    override fun invoke(authConfig: n_2) {
        authConfig.b = "https://login.account.example"
        authConfig.b("CLIENT_ID_PLACEHOLDER")

        authConfig.a {
            d = true
        }
    }
}
