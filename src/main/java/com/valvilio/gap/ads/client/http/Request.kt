package com.valvilio.gap.ads.client.http

import com.valvilio.gap.ads.client.util.toUrlQueryParams
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * A model class for HTTP request.
 * The main init method of this class is to use the nested [Builder] class.
 *
 * Following an example to create a [Request] object:
 * ```
 * val request = Request.Builder()
 *   .url("https://...")
 *   .timeout(30, TimeUnit.SECONDS)
 *   .addHeader("Some-Header", value)
 *   .build()
 * ```
 */
class Request private constructor(builder: Builder) {

    /**
     * The URL is parsed here, at build time, so a malformed string throws from build().
     */
    val url: URL = URL(builder.urlStr)
    val params: HashMap<String, String>? = builder.params
    val method: Method = builder.method
    val headers: Header = builder.headers.build()
    val body: String = builder.body
    val timeout: Pair<Int, TimeUnit> = builder.timeout
    val isDoInput: Boolean = builder.isDoInput
    // The URL as given to the builder, before the query string was added.
    private var sourceUrl: String = ""

    fun newBuilder() = Builder(this)

    override fun toString() = url.toString()

    /**
     * A builder class for [Request] class.
     */
    class Builder {

        var urlStr = ""
        var params: HashMap<String, String>? = HashMap()
        var method = Method.GET
        var headers: Header.Builder = Header.Builder()
        var body = ""
        // Defaults to 60 seconds unless changed.
        var timeout: Pair<Int, TimeUnit> = Pair(60, TimeUnit.SECONDS)
        var isDoInput = true

        constructor()

        constructor(req: Request) {
            this.urlStr = req.sourceUrl
            // The same params map instance is shared with the source request.
            this.params = req.params
            this.method = req.method
            // The headers get a fresh builder copy, so edits here leave the source request
            // untouched.
            this.headers = req.headers.newBuilder()
            this.body = req.body
            this.timeout = req.timeout
            this.isDoInput = req.isDoInput
        }

        /**
         * Adds a header to the request.
         */
        fun addHeader(key: String, value: String) = apply { headers.add(key, value) }

        /**
         * Sets the body of the request.
         */
        fun body(body: String) = apply { this.body = body }

        fun body(body: JSONObject) = body(body.toString())

        /**
         * Creates a Request object.
         */
        fun build() = validate().run {
            // Keeps the URL as given, before the scheme rewrite, for the query builder.
            var value = urlStr

            urlStr = StringBuilder().run {
                var path: String? = null

                when {
                    urlStr.regionMatches(0, "ws:", 0, 3, ignoreCase = true) -> {
                        append("http:")
                        path = urlStr.substring(3)
                    }
                    urlStr.regionMatches(0, "wss:", 0, 4, ignoreCase = true) -> {
                        append("https:")
                        path = urlStr.substring(4)
                    }
                    else -> path = urlStr
                }

                path?.let {
                    append(it)
                }

                // A null params map adds no query part.
                params?.let {
                    append(it.toUrlQueryParams(value))
                }

                toString()
            }

            // The builder's urlStr now holds the rewritten URL, and the Request reads it from
            // there.
            Request(this@Builder).also { it.sourceUrl = value }
        }

        private fun validate() {
            // An empty URL is rejected before any rewriting.
            if (urlStr.isEmpty()) throw IllegalStateException("Request URL must be not null!!")
        }

        fun doInput(isDoInput: Boolean) = apply { this.isDoInput = isDoInput }

        /**
         * Sets the headers of the request.
         */
        fun header(header: Header) = apply { headers = header.newBuilder() }

        /**
         * Sets the method of the request.
         */
        fun method(method: Method) = apply { this.method = method }

        fun queryParams(params: HashMap<String, String>?) = apply { this.params = params }

        fun removeHeader(key: String) = apply { headers.remove(key) }

        /**
         * Sets the value of given key parameter.
         */
        fun setHeader(key: String, value: String) = apply { headers.set(key, value) }

        fun timeout(time: Int, rule: TimeUnit) = apply { timeout(Pair(time, rule)) }

        fun timeout(timeout: Pair<Int,TimeUnit>) = apply { this.timeout = timeout }

        /**
         * Sets the URL of the request.
         */
        fun url(url: String) = apply { this.urlStr = url }
    }

    /**
     * HTTP methods.
     */
    enum class Method(private val method: String) {
        GET("GET"),
        POST("POST");

        override fun toString() = method
    }

}
