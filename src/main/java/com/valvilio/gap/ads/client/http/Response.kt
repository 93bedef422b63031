/*
 * Wraps one network call's outcome: a Builder gathers the request, headers, raw body, content
 * type, code, state and a typed result, and build() copies them into a read-only Response.
 * newBuilder() seeds a Builder from an existing Response, so a copy can be changed and rebuilt.
 */
package com.valvilio.gap.ads.client.http

import com.valvilio.gap.ads.client.util.notBlank
import java.net.HttpURLConnection

/**
 * Network response wrapper class.
 */
open class Response<R>(builder: Builder<R>) {
    val request = builder.request
    /**
     * This is the Header.Builder itself, not a built header.
     */
    val header = builder.header
    val body = builder.body
    val contentType = builder.contentType
    val code = builder.code
    val status = builder.status

    private val result = builder.result

    class Builder<R>() {
        var request: Request? = null
        var header: Header.Builder = Header.Builder()
        var body: ByteArray? = null
        var contentType: ContentType = ContentType("")
        var code: Int = -1
        /**
         * Defaults to OK, so a response built without status() reports isError false whatever its
         * code.
         */
        var status: State = OK
        var result: R? = null

        fun header(header: Header) = this.also {
            this.header = header.newBuilder()
        }

        /**
         * Replaces any earlier header with a fresh builder. Each value is added separately under
         * its name, and a null or blank name is skipped along with all its values.
         */
        fun header(headers: Map<String, List<String>>) = this.also {
            val builder = Header.Builder()
            headers.forEach { (name, values) ->
                notBlank(name) { k ->
                    values.forEach { value ->
                        builder.add(k, value)
                    }
                }
            }
            this.header = builder
        }

        fun request(request: Request) = this.also {
            this.request = request
        }

        fun body(body: ByteArray) = this.also { this.body = body }

        fun contentType(contentType: ContentType) = this.also { this.contentType = contentType }

        fun code(code: Int) = this.also { this.code = code }

        fun status(status: State) = this.also { this.status = status }

        fun set(result: R? = null) = this.also { this.result = result }

        /**
         * Fields are assigned by reference, so the copy holds the same body array and header
         * builder as the source response.
         */
        constructor(response: Response<R>) : this() {
            request = response.request
            header = response.header
            body = response.body
            contentType = response.contentType
            code = response.code
            status = response.status
            result = response.result
        }

        fun build() = Response(this)
    }

    open fun get() = result

    open val isError: Boolean
        get() = status !is OK

    /**
     * True only for 301, 302, 303, 307 and 308; other 3xx codes such as 304 are not counted.
     */
    open val isRedirect: Boolean
        get() =
            code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == HTTP_PERM_REDIRECT || code == HTTP_TEMP_REDIRECT

    class ContentType(val contentType: String? = "") {
        val mimeType: String
        val encoding: String

        init {
            // Only the segment after the first semicolon is checked, for the lowercase prefix
            // charset=. "text/html; charset=UTF-8" gives text/html and UTF-8, "text/plain;
            // format=flowed" gives an empty encoding, and text without a semicolon becomes the
            // whole mimeType.
            if (contentType != null && contentType!!.isNotEmpty() && contentType!!.indexOf(";") >= 0) {
                val splits = contentType!!.split(";")
                mimeType = splits[0].trim()

                if (1 < splits.size) {
                    val charset = splits[1]
                    encoding =
                        if (charset.indexOf("charset=") >= 0) charset.replace("charset=", "").trim() else ""
                } else {
                    encoding = ""
                }

            } else {
                mimeType = contentType ?: ""
                encoding = ""
            }
        }
    }

    open fun newBuilder() = Builder<R>(this)


    companion object {
        // HttpURLConnection defines no constants for 307 and 308.
        const val HTTP_PERM_REDIRECT = 308
        const val HTTP_TEMP_REDIRECT = 307
    }
}
