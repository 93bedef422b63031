/*
 * Loads http and https images through a Downloader. The network policy bits become a Cache-Control
 * header, then the request is sent and the body stream is returned, tagged NETWORK or DISK
 * depending on whether a cache response exists. A failed status, or an empty body served from the
 * cache, closes the body and throws an IOException subclass. A network body with a positive length
 * is reported to the dispatcher's handler as message 4. Retries are limited to 2 and happen only
 * when network info is missing or shows a connection.
 */
package com.squareup.picasso

import android.net.NetworkInfo
import f.PendingRequestKeys
import java.io.IOException
import lh.CacheControl
import lh.HttpRequest
import p9.Dispatcher
import p9.Downloader

open class NetworkRequestHandler(
    val client: Downloader,
    val dispatcher: Dispatcher
) : RequestHandler() {


    override fun canHandleRequest(data: Request): Boolean {
        val scheme = data.uri.scheme
        // The match is exact, so a null scheme or any other string gives false.
        return "http" == scheme || "https" == scheme
    }

    override fun load(request: Request, networkPolicy: Int): RequestHandler.Result {
        val loadedFrom: Picasso.LoadedFrom
        // Bit 4 forces the cache; bits 1 and 2 disable reading from and writing to it.
        val cacheControl: CacheControl? = if (networkPolicy != 0) {
            if (
                networkPolicy and 4 != 0
            ) {
                CacheControl.FORCE_CACHE
            } else {
                // For example, policy 2 gives CacheControl(false, true, ...), while policy 6 has
                // bit 4 set and takes FORCE_CACHE instead. Policy 0 gives null and adds no header.
                CacheControl(
                    networkPolicy and 1 != 0,
                    networkPolicy and 2 != 0,
                    -1, -1, false, false, false, -1, -1, false, false, false, null, null
                )
            }
        } else {
            null
        }

        val builder = HttpRequest.Builder().apply { url(request.uri.toString()) }
        if (cacheControl != null) {
            val cacheControlHeader = cacheControl.toString()
            // If the directives render to an empty string, any Cache-Control header is removed
            // instead of being sent empty.
            if (cacheControlHeader.isEmpty()) {
                builder.removeHeader("Cache-Control")
            } else {
                builder.header("Cache-Control", cacheControlHeader)
            }
        }

        val response = client.load(builder.build())
        val responseBody = response.body
        // The body is closed before throwing so it is not left open; the exception carries the
        // HTTP code and a 0 policy.
        if (!response.isSuccessful) {
            responseBody.close()
            throw ResponseException(response.code, 0)
        }

        // Cache response is only null when the response comes fully from the network. Both completely
        // cached and conditionally cached responses will have a non-null cache response.
        loadedFrom = if (response.cacheResponse == null) Picasso.LoadedFrom.NETWORK else Picasso.LoadedFrom.DISK

        // A zero-length body served from the cache is treated as an error.
        if (loadedFrom == Picasso.LoadedFrom.DISK && responseBody.contentLength() == 0L) {
            responseBody.close()
            throw ContentLengthException("Received response with 0 content-length header.")
        }

        // A length of zero or below sends no message. Disk hits are never reported here.
        if (loadedFrom == Picasso.LoadedFrom.NETWORK && responseBody.contentLength() > 0) {
            dispatcher.handler
                .sendMessage(
                    dispatcher.handler
                        .obtainMessage(4, responseBody.contentLength())
                )
        }

        // The source is returned open; closing it is left to whoever reads the result.
        return RequestHandler.Result(responseBody.source(), loadedFrom)
    }

    override fun shouldRetry(airplaneMode: Boolean, info: NetworkInfo?): Boolean {
        // airplaneMode is not consulted; a null NetworkInfo still allows a retry.
        return info == null || info.isConnected
    }

    override fun getRetryCount(): Int = 2

    /**
     * load always passes 0 as flagNetworkPolicy.
     */
    class ResponseException(val code: Int, val flagNetworkPolicy: Int) :
        IOException(PendingRequestKeys.concat("HTTP ", code))

    open class ContentLengthException(message: String) : IOException(message)
}
