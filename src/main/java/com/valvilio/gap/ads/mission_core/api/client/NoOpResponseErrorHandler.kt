/*
 * Error handler that ignores every failure; pass the shared INSTANCE where an error callback is
 * required but no reaction is wanted.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

internal class NoOpResponseErrorHandler : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, error: Error) {
    }

    companion object {
        val INSTANCE = NoOpResponseErrorHandler()
    }
}
