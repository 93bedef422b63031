/*
 * Wraps the token calls as suspend functions. Each companion function builds a fetcher with a
 * fresh AuthClient and suspends until that fetcher's callback resumes it; logout goes straight
 * through RewardApiClient.await instead. The fetchers' error callbacks all end in handleFailure,
 * which logs the failed request and resumes the waiting coroutine with an exception, so a network
 * failure surfaces as a throw from the suspend call.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.client.interfaces.AuthApiClient
import com.valvilio.gap.ads.mission_core.data.AuthTimeoutException
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.LogoutResponse
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.LogoutRequest
import com.valvilio.gap.ads.mission_core.dto.AuthExchangeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Holds the dispatcher given at construction, or Dispatchers.IO when none is passed; the companion
 * functions always use that default.
 */
class AuthClient(defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) : AuthApiClient {
    val dispatcher: CoroutineDispatcher = defaultDispatcher

    companion object {
        /** New cat and omni refresh tokens for a stored refresh token. */
        suspend fun renewRefreshToken(refreshToken: String): RenewTokenResponse =
            RenewTokenFetcher(refreshToken, AuthClient()).fetch()

        /** The exchange token (and Rz cookie) for a cat refresh token. */
        suspend fun getExchangeToken(refreshToken: String): AuthExchangeToken =
            ExchangeTokenFetcher(refreshToken, AuthClient()).fetch()

        /** The API access token for an exchange token. */
        suspend fun getApicAccessToken(exchangeToken: String): String =
            AccessTokenFetcher(exchangeToken, AuthClient()).fetch()

        /** Revokes the refresh token. */
        suspend fun logout(refreshToken: String) =
            RewardApiClient.await<LogoutRequest, LogoutResponse>(refreshToken)

        /**
         * Must run at most once per continuation, because resuming a continuation a second time
         * throws. The response may be null, and the logged URL and code then print as null.
         */
        fun <T> handleFailure(authClient: AuthClient, response: Response<*>?, exception: Error, continuation: Continuation<T>) {
            val requestUrl = response?.request?.url
            RewardDebugLog.d("AuthClient", "request url: $requestUrl")
            RewardDebugLog.d("AuthClient", "response code: ${response?.code}")
            RewardDebugLog.w("AuthClient", "error message: ${exception.message}", exception)
            // Timeouts are reported as AuthTimeoutException, other errors are passed through
            val rethrow = when (exception) {
                is Error.TIMEOUT_ERROR -> AuthTimeoutException()
                else -> exception
            }
            continuation.resumeWithException(rethrow)
        }
    }
}
