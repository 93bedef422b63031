/*
 * Error handler for the exchange-token call. It logs a warning with the HTTP code, or -1 when
 * there is no response, then hands off to AuthClient.handleFailure, which resumes the waiting
 * fetch with the error.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.dto.AuthExchangeToken
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import kotlin.coroutines.Continuation

internal class ExchangeTokenErrorCallback(private val authClient: AuthClient, private val continuation: Continuation<AuthExchangeToken>) : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, exception: Error) {
        RewardSdkLog.w("Failed to get exchange token. Network error: ${response?.code ?: -1}, exception: ${exception.message}")
        AuthClient.handleFailure(authClient, response, exception, continuation)
    }
}
