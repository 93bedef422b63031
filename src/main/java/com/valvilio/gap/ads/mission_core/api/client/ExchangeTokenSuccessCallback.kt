/*
 * Resumes the exchange-token fetch with an AuthExchangeToken built from the response body, or with
 * an exception when there is no body or no token.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.GetExchangeTokensResponse
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import com.valvilio.gap.ads.mission_core.dto.AuthExchangeToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ExchangeTokenSuccessCallback(private val continuation: Continuation<AuthExchangeToken>)
    : (Response<GetExchangeTokensResponse>) -> Unit {
    override fun invoke(response: Response<GetExchangeTokensResponse>) {
        val body = response.get()
        val exchangeToken = body?.token
        // May be null even when a token is present; it is passed on unchanged, so only the token
        // decides success.
        val refreshToken = body?.rz
        // A missing body or token is treated as an invalid request
        if (exchangeToken == null) {
            continuation.resumeWithException(AuthInvalidRequestException())
        } else {
            // Example: a body with token "t" and no rz resumes with AuthExchangeToken("t", null).
            continuation.resume(AuthExchangeToken(exchangeToken, refreshToken))
        }
    }
}
