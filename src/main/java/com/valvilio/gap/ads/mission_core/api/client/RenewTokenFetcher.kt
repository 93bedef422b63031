/*
 * Makes the callback-based refresh-token renewal a suspend call. fetch enqueues the request and
 * suspends until RenewTokenSuccessCallback or RenewTokenErrorCallback, which share its
 * continuation, resumes it with a RenewTokenResponse or an exception.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.RenewRefreshTokenRequest
import kotlin.coroutines.suspendCoroutine

internal class RenewTokenFetcher(private val authCode: String, private val authClient: AuthClient) {
    suspend fun fetch(): RenewTokenResponse {
        return suspendCoroutine { continuation ->
            RewardApiClient.call<RenewRefreshTokenRequest, RenewTokenResponse>(authCode)
                .enqueue(
                    RenewTokenSuccessCallback(continuation),
                    RenewTokenErrorCallback(authClient, continuation),
                    true
                )
        }
    }
}
