// Stand-in for the ID login SDK's error types (outside code, not served): the members the project calls.
package one.auth

import com.github.kittinunf.fuel.core.FuelError
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Base of every ID login error; the companion maps transport failures onto the subtypes. */
abstract class Error(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    companion object {
        fun fromFuelError(e: FuelError): Error {
            val status = e.response.statusCode
            return when {
                e.exception is SocketTimeoutException || status == 408 -> TimeoutError(cause = e)
                status == 429 -> TooManyAttemptsError(cause = e)
                status >= 500 -> ServerError(status, e.errorData)
                status in 400..499 -> InvalidParameterError(e.message ?: "Invalid parameter, status code: $status")
                else -> NetworkError(e.message, e)
            }
        }

        fun fromException(e: Exception, baseUrl: String): Error = when (e) {
            is Error -> e
            is FuelError -> if (e.exception is UnknownHostException) ServiceDiscoveryError(baseUrl, e) else fromFuelError(e)
            else -> ServiceDiscoveryError(baseUrl, e)
        }

        fun from(e: Exception, baseUrl: String): Error = fromException(e, baseUrl)
    }
}

open class RequestError(message: String?, cause: Throwable? = null) : Error(message, cause)

open class FailedConditionError(message: String?, cause: Throwable? = null) : Error(message, cause)

class NetworkError(message: String?, cause: Throwable? = null) : Error(message ?: "Network error", cause)

class ServerError(val statusCode: Int, errorData: ByteArray? = null, val errorDescription: String? = null) :
    Error(errorDescription ?: "Server error $statusCode: ${errorData?.toString(Charsets.UTF_8).orEmpty()}")

class InvalidParameterError(message: String?) : RequestError(message ?: "Invalid parameter")

class InvalidServerResponseError(message: String?) : Error(message ?: "Invalid server response")

class InvalidClientError(message: String?) : RequestError(message ?: "Invalid client")

class RequestDeniedError(message: String?) : RequestError(message ?: "Request denied")

class UserCancelledError(message: String?) : FailedConditionError(message ?: "User cancelled")

class TimeoutError(message: String? = null, cause: Throwable? = null) : Error(message ?: "Timed out", cause)

class TooManyAttemptsError(message: String? = null, cause: Throwable? = null) : Error(message ?: "Too many attempts", cause)

class UnsupportedArtifactTypeError(val artifacts: Set<String>) : RequestError("Unsupported artifact types: ${artifacts.joinToString(", ")}")

class ServiceDiscoveryError(val baseUrl: String, cause: Throwable?) : Error("Service discovery failed for $baseUrl", cause)

class BrowserNotFoundError : FailedConditionError("No browser found to start the login")

class UserPresenceRequiredError(cause: Throwable? = null) : FailedConditionError("User presence required", cause)
