package one.auth

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.result.Result
import crypto.JsonDecodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r10.one.auth.internal.ServiceConfigurationDocumentModel

/**
 * The private constructor limits subclasses to the variants nested here.
 */
public sealed class ConfigSource private constructor() {

  /**
   * Loads the service configuration from the given base URL.
   */
  public data class WrappedFromUrl(val baseUrl: String) : ConfigSource() {
    override suspend fun fetch(): ServiceConfiguration =
      ServiceConfiguration.fetchConfiguration(baseUrl)
  }

  /**
   * Assumes that the provided url is an OpenID conforming URL.
   * It will append /.well-known/openid-configuration in order to understand
   * where the service description document resides.
   */
  public data class OpenID(val baseUrl: String) : ConfigSource() {
    override suspend fun fetch(): ServiceConfiguration = withContext(Dispatchers.IO) {
      // The suffix is appended as is, so a base URL ending in "/" produces a double slash.
      val serviceConfigUrl = baseUrl + "/.well-known/openid-configuration"

      try {
        val response = withContext(Dispatchers.IO) {
          Fuel.get(serviceConfigUrl).awaitResult(StringDeserializer(Charsets.UTF_8))
        }
        // Parse the document and keep the raw JSON for this base URL
        val parsed: Result<ServiceConfigurationDocumentModel, Exception> = try {
          when (response) {
            is Result.Success -> {
              val serviceConfiguration = response.value
              val model = JsonDecodeUtils.decodeString(
                ServiceConfigurationDocumentModel.serializer(),
                serviceConfiguration
              )
              // This runs only after decoding succeeds, so a document that fails to parse is never
              // stored.
              ServiceStoreHolder.instance.saveService(baseUrl, serviceConfiguration)
              Result.Success(model)
            }
            is Result.Failure -> Result.Failure(response.error)
          }
        } catch (ex: Exception) {
          // Decode errors become a Failure, so they take the same path as network errors.
          Result.Failure(ex)
        }
        // get() throws the captured exception, and the outer catch wraps it with the base URL.
        parsed.get()
      } catch (e: Exception) {
        throw Error.from(e, baseUrl)
      }
    }
  }

  /**
   * Represents None/Empty state.
   */
  public object EmptySource : ConfigSource() {
    override suspend fun fetch(): ServiceConfiguration =
      throw IllegalStateException("No configuration source")
  }

  public abstract suspend fun fetch(): ServiceConfiguration
}
