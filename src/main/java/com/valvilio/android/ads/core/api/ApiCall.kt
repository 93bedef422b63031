package com.valvilio.android.ads.core.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.OK
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.http.State
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * Represents the REST API call.
 */
interface ApiCall<R> {

    /**
     * Executes this call at the current thread.
     */
    fun execute(): Response<R>

    /**
     * Executes this call asynchronously and calls [onResult] argument via [Result] result..
     */
    fun execute(onResult: (Result<Response<R>>) -> Unit)

    /**
     * Executes this call asynchronously and calls either [onSuccess] argument or [onError] argument
     * depending on whether the response has an error or not.
     */
    fun execute(onSuccess: ((Response<R>) -> Unit), onError: ((Response<R>, Error) -> Unit))

    /**
     * Creates [Callable] instance from this member.
     */
    fun getTask() : Callable<Response<R>>

    /**
     * Should create [AsyncApiCall] object from this member.
     */
    fun requestSchedule(scheduler: ExecutorService) : AsyncApiCall<R>

    /**
     * Attaches given response interceptor to this call member.
     */
    fun responseInterceptor(interceptor: ResponseInterceptor<R>): ApiCall<R>

    /**
     * The interface to convert raw HTTP response into new response.
     */
    abstract class ResponseInterceptor<R> {

        /**
         * Converts raw HTTP response received from the HTTP server into new response [Response].
         * For example, you can decode payload with given converter and embed it into response.
         */
        public abstract fun handleResponse(response: Response.Builder<R>) : Response.Builder<R>

        // Writes a State derived from the HTTP status code into the builder. No other builder
        // field is touched.
        class DefaultResponseHandler<R> : ResponseInterceptor<R>() {
            override fun handleResponse(response: Response.Builder<R>): Response.Builder<R> {
                // 2xx gives OK, 408 gives TIMEOUT_ERROR, every other 4xx (404 too) gives
                // UNAUTHENTICATED, and 5xx gives SERVER_ERROR. Anything else, such as 1xx or 3xx,
                // gives UNKNOWN.
                val state: State = when (response.code) {
                    in 200..299 -> {
                        OK
                    }
                    in 400..499 -> {
                        when (response.code) {
                            // 408 is tested inside the 4xx branch, so it has to come before the
                            // catch-all else there.
                            408 ->
                                Error.TIMEOUT_ERROR(
                                    ErrorDetail(responseCode = response.code))
                            else ->
                                Error.UNAUTHENTICATED(
                                    ErrorDetail(responseCode = response.code))
                        }
                    }
                    in 500..599 -> {
                        Error.SERVER_ERROR(
                            ErrorDetail(responseCode = response.code))
                    }
                    else -> {
                        Error.UNKNOWN(
                            ErrorDetail(responseCode = response.code))
                    }
                }
                // The builder passed in is changed in place and returned, so callers may chain on
                // the result or ignore it.
                response.status = state
                return response
            }
        }
    }

    /**
     * Returns true if this API is for singleton instance.
     */
    fun isSingleton(): Boolean

    /**
     * Manages all instances of [ApiCall].
     */
    object InstancePool {

        /**
         * Keys are the runtime class name, optionally preceded by a prefix. There is one entry per
         * key.
         */
        @JvmStatic
        val apiCache: HashMap<String, Any> = hashMapOf()

        @JvmStatic
        fun cache(klass: ApiCall<*>) {
            // Same as caching with an empty prefix, so the key is the bare class name.
            cache("", klass)
        }


        /**
         * Caches [ApiCall] instance with the given class argument.
         */
        @JvmStatic
        fun cache(prefix: String, klass: ApiCall<*>) {
            // The key comes from the instance's runtime class. For example, prefix "a" with class
            // com.x.Foo gives the key "acom.x.Foo".
            val name = klass.javaClass.name
            if (name.isNotEmpty()) {
                val key = if (prefix.isEmpty()) name else prefix + name
                // Replaces any instance already stored under the same key.
                apiCache[key] = klass
            }
        }

        /**
         * Deletes [ApiCall] instance with the given class argument.
         */
        @JvmStatic
        fun <T> delete(klass: Class<T>): Unit {
            delete("", klass)
        }

        /**
         * Deletes [ApiCall] instance with the given class argument.
         */
        @JvmStatic
        fun <T> delete(prefix: String, klass: Class<T>): Unit {
            // Built the same way as in cache, so the same prefix must be passed. Removing an
            // absent key does nothing.
            val key = if (prefix.isEmpty()) klass.name else StringBuilder(prefix).append(klass.name).toString()
            apiCache.remove(key)
        }

        /**
         * Gets [ApiCall] instance with the given class argument.
         */
        @JvmStatic
        inline operator fun <reified T: ApiCall<*>> get(klass: Class<T>): T? {
            // With no prefix the key is the bare class name, which matches cache(klass).
            val prefix: String = ""
            val key = if (prefix.isEmpty()) klass.name else StringBuilder(prefix).append(klass.name).toString()
            // Null when nothing is stored under the key or the stored value is not a T.
            return apiCache[key] as? T
        }

        /**
         * Gets [ApiCall] instance with the given class argument.
         */
        @JvmStatic
        inline operator fun <reified T: ApiCall<*>> get(prefix: String, klass: Class<T>): T? {
            // The prefix must equal the one used when caching, or the lookup misses.
            val key = if (prefix.isEmpty()) klass.name else StringBuilder(prefix).append(klass.name).toString()
            return apiCache[key] as? T
        }
    }
}
