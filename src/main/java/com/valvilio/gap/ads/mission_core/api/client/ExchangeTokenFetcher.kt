/*
 * Turns the callback-based exchange-token request into a suspend call. The success and error
 * callbacks share one continuation, and whichever of them runs resumes it.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.GetExchangeTokensResponse
import com.valvilio.gap.ads.mission_core.api.request.GetExchangeTokensRequest
import com.valvilio.gap.ads.mission_core.dto.AuthExchangeToken
import kotlin.coroutines.suspendCoroutine

internal class ExchangeTokenFetcher(private val authCode: String, private val authClient: AuthClient) {
    /**
     * Suspends until a callback resumes; authCode is the refresh token passed to
     * AuthClient.getExchangeToken.
     */
    suspend fun fetch(): AuthExchangeToken {
        return suspendCoroutine { continuation ->
            RewardApiClient.call<GetExchangeTokensRequest, GetExchangeTokensResponse>(authCode)
                .enqueue(
                    ExchangeTokenSuccessCallback(continuation),
                    ExchangeTokenErrorCallback(authClient, continuation),
                    true
                )
        }
    }
}
