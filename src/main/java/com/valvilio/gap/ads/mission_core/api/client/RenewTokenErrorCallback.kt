/*
 * Error handler for the token-renewal call. It logs a warning with the HTTP code, or -1 without a
 * response, then lets AuthClient.handleFailure resume the waiting fetch, with timeouts becoming
 * AuthTimeoutException.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import kotlin.coroutines.Continuation

internal class RenewTokenErrorCallback(private val authClient: AuthClient, private val continuation: Continuation<RenewTokenResponse>) : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, exception: Error) {
        RewardSdkLog.w("Failed to renew token. Network error: ${response?.code ?: -1}, exception: ${exception.message}")
        AuthClient.handleFailure(authClient, response, exception, continuation)
    }
}
