/*
 * When invoked on a builder, sets fixed values on it and passes SecurityPolicyInit to builder.a.
 */
package app.webview2

import one.auth.n_2

object DefaultClientInit : (n_2) -> Unit {
    override fun invoke(builder: n_2) {
        builder.b = "https://login.account.example"
        builder.b("YOUR_CLIENT_ID")
        builder.a(SecurityPolicyInit)
    }
}
