/*
 * Response handler that does nothing; pass the shared INSTANCE where a success callback is
 * required.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response

internal class NoOpResponseHandler : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
    }

    companion object {
        val INSTANCE = NoOpResponseHandler()
    }
}
