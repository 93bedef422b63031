package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.client.interfaces.AuthApiClient
import com.valvilio.gap.ads.mission_core.data.AuthTimeoutException
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.coroutines.m0_2
import app.coroutines.x_2

internal class AuthClient(defaultDispatcher: x_2 = m0_2.c) : AuthApiClient {
    val dispatcher: x_2 = defaultDispatcher

    companion object {
        /**
         * Shared by both error callbacks: logs request details, then always resumes with an
         * exception, so the suspended fetch throws.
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
            // This completes the suspended call; the same continuation must not be resumed again
            // elsewhere.
            continuation.resumeWithException(rethrow)
        }
    }
}
