/*
 * Decides whether a response may be stored, using its status code and the no-store directives on
 * both the response and the request. Listed codes only need no-store to be absent on both sides,
 * and any unlisted code is refused.
 */
package app.cache

import http.HttpRequest
import http.HttpResponse

class CacheStrategy(@JvmField val networkRequest: HttpRequest?, @JvmField val cacheResponse: HttpResponse?) {
    companion object {
        @JvmStatic
        fun isCacheable(response: HttpResponse, request: HttpRequest): Boolean {
            when (response.code) {
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> return (!response.cacheControl().noStore
                        && !request.cacheControl().noStore)

                // These codes are only cacheable with explicit expiry or cache-control information
                302, 307 -> {
                    if (response.header("Expires") != null
                            || response.cacheControl().maxAgeSeconds != -1
                            || response.cacheControl().isPublic
                            || response.cacheControl().isPrivate) {
                        return (!response.cacheControl().noStore
                                && !request.cacheControl().noStore)
                    }
                }
                else -> return false
            }
            // Reached only by a 302 or 307 that has no Expires header, no max-age, and neither
            // public nor private.
            return false
        }
    }
}
