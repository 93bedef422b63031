/*
 * Turns the callback-based access-token request into a suspend call. fetch suspends until enqueue
 * invokes its success or failure callback. On success, the coroutine resumes with the token. A
 * missing token resumes it with AuthInvalidRequestException. On failure, the error is logged and
 * the continuation is handed to AuthClient.handleFailure, which then decides how fetch resumes.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.GetApicTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.GetApicAccessTokenRequest
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class AccessTokenFetcher(
    private val requestKey: String,
    private val provider: AuthClient
) {
    /**
     * Each call sends a new request. suspendCoroutine requires the continuation to be resumed
     * exactly once, and a second resume throws IllegalStateException.
     */
    suspend fun fetch(): String =
        suspendCoroutine { continuation: Continuation<String> ->

            RewardApiClient.call<GetApicAccessTokenRequest, GetApicTokenResponse>(requestKey).enqueue(
                { response: Response<GetApicTokenResponse> ->
                    val accessToken = response.get()?.accessToken
                    // A successful response with no body or no token is reported as an auth error,
                    // not as a network failure.
                    if (accessToken != null) {
                        continuation.resume(accessToken)
                    } else {
                        continuation.resumeWithException(AuthInvalidRequestException())
                    }
                },
                { response: Response<GetApicTokenResponse>?, e: Error ->
                    RewardSdkLog.w(
                        "Failed to get access token. Network error: ${response?.code ?: -1}, exception: ${e.message}"
                    )
                    // The provider and the continuation are passed along, so the outcome of fetch
                    // rests with this handler.
                    AuthClient.handleFailure(provider, response, e, continuation)
                },
                true
            )
        }
}
