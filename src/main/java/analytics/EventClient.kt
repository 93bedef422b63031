package analytics

import okhttp3.Response as HttpResponse

/**
 * Both methods return Unit, so results arrive only through the callbacks. The body is raw bytes,
 * and the caller encodes it.
 */
abstract class EventClient {

    /**
     * Sends a request; the response goes to [onSuccess], an error to [onFailure].
     * @param onSuccess Callback listener
     */
    abstract fun request(onSuccess: (HttpResponse) -> Unit, onFailure: (Exception) -> Unit)

    /**
     * Sends a request with [body]; the response goes to [onSuccess], an error to [onFailure].
     * @param onSuccess Callback listener
     */
    abstract fun requestWithBody(body: ByteArray, onSuccess: (HttpResponse) -> Unit, onFailure: (Exception) -> Unit)
}
