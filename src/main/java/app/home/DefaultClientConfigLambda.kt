package app.home

import one.auth.n_2

object DefaultClientConfigLambda : Function1<n_2, Unit> {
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
