/*
 * Returns the stored configuration when both the OIDC document for baseUrl and the CAT document
 * for that document's own baseUrl decode, then refreshes both through a background fetch;
 * otherwise it suspends on a fresh fetch. A missing or undecodable entry becomes null through
 * runCatching, so either failure falls through to the network path.
 */
package one.auth

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import crypto.JsonDecodeUtils
import r10.one.auth.internal.CatConfiguration
import r10.one.auth.internal.ServiceConfigurationDocumentModel

internal class CachedConfigurationLoader(private val baseUrl: String) {

    suspend fun load(): ServiceConfiguration {
        // Load OIDC configuration
        val oidcConfig = runCatching {
            JsonDecodeUtils.decodeString(ServiceConfigurationDocumentModel.serializer(), ServiceStoreHolder.instance.getService(baseUrl)!!)
        }.getOrNull()

        // Load CAT configuration
        val catConfig = oidcConfig?.baseUrl?.let { catBaseUrl ->
            runCatching {
                JsonDecodeUtils.decodeString(CatConfiguration.serializer(), ServiceStoreHolder.instance.getService(catBaseUrl)!!)
            }.getOrNull()
        }

        return if (oidcConfig != null && catConfig != null) {
            oidcConfig.catConfiguration = catConfig
            // Refresh configurations in background
            GlobalScope.launch {
                ServiceConfiguration.fetchConfiguration(baseUrl)
            }
            oidcConfig
        } else {
            ServiceConfiguration.fetchConfiguration(baseUrl)
        }
    }
}
