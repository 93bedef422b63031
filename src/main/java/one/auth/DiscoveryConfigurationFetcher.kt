/*
 * Downloads the discovery configuration from baseUrl and decodes it as a CatConfiguration. The raw
 * JSON is saved under baseUrl only after decoding succeeds, so the stored copy is one that has
 * already parsed.
 */
package one.auth

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.coroutines.awaitResult
import com.github.kittinunf.result.map
import crypto.JsonDecodeUtils
import r10.one.auth.internal.CatConfiguration

internal class DiscoveryConfigurationFetcher(private val baseUrl: String) {

    suspend fun fetch(): CatConfiguration {
        return try {
            Fuel.get("$baseUrl/api/v1/discovery/configuration")
                .awaitResult(StringDeserializer(Charsets.UTF_8))
                .map { json ->
                    val configuration = JsonDecodeUtils.decodeString(CatConfiguration.serializer(), json)
                    ServiceStoreHolder.instance.saveService(baseUrl, json)

                    configuration
                }
                .get()
        } catch (e: Exception) {
            // Any exception from the request, the decoding or the final get is rethrown through
            // Error.fromException together with baseUrl.
            throw Error.fromException(e, baseUrl)
        }
    }
}
