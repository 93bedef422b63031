// Stand-in for the ID login SDK's client factory (outside code, not served): builds the login session client from the app's configuration block.
package authclient

import android.content.Context
import crypto.MasterKeyStore
import one.auth.AuthConfig
import one.auth.AuthSession
import one.auth.ConfigSource
import one.auth.SessionAuthorizer

object AuthClientFactory {
    /** The sign-in server's address (a setting; tests give a local server): when set it replaces the issuer the app configures. */
    @JvmStatic
    var issuerUrl: String? = null

    /** The issuer's discovery document gives the endpoints; with no issuer the client has no configuration source. */
    fun createClient(context: Context, configure: (AuthConfig) -> Unit): AuthSession {
        val config = AuthConfig().also(configure).also { c -> issuerUrl?.let { c.issuer = it } }
        val source = config.issuer?.let { ConfigSource.WrappedFromUrl(it) } ?: ConfigSource.EmptySource
        return SessionAuthorizer(context.applicationContext, config.clientId, source, config.securityPolicy, MasterKeyStore)
    }
}
