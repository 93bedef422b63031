/*
 * A deprecated callback that receives the exception from a failed cookie fetch.
 */
package com.valvilio.tech.mobile.analytics

@Deprecated(message = "The SDK will use lambda function.")
interface RpCookieErrorListener {
    fun onFetchError(exception: Exception)
}
