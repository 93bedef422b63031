/*
 * Declares the endpoints a configuration exposes. fetchConfiguration fetches the OpenID document
 * for the issuer, then fetches the discovery configuration from that document's baseUrl on the IO
 * dispatcher. The discovery configuration is attached when the result is a
 * ServiceConfigurationDocumentModel.
 */
package one.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r10.one.auth.internal.ServiceConfigurationDocumentModel

interface ServiceConfiguration {

    val issuer: String
    val tokenEndpoint: String
    val baseUrl: String?
    val authorizationEndpoint: String

    companion object {

        internal suspend fun fetchConfiguration(issuer: String): ServiceConfiguration {
            val openIDConfiguration = ConfigSource.OpenID(issuer).fetch()

            val configuration = withContext(Dispatchers.IO) {
                DiscoveryConfigurationFetcher(openIDConfiguration.baseUrl!!).fetch()
            }

            if (openIDConfiguration is ServiceConfigurationDocumentModel) {
                openIDConfiguration.catConfiguration = configuration
            }

            return openIDConfiguration
        }
    }
}
