package pnp.auth

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

open class BaseApi(api: ApiConfig) {
    // builder for the configured base URL
    val baseUrl: HttpUrl.Builder = api.baseUrl.toHttpUrl().newBuilder()
    /**
     * Starts empty; subclasses add the path and headers in their init blocks.
     */
    val headers: Headers.Builder = Headers.Builder()
}
