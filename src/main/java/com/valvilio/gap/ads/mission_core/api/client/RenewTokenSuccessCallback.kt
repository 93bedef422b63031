/*
 * Resumes the renewal fetch with the parsed response body as it stands; a null body becomes
 * AuthInvalidRequestException.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RenewTokenSuccessCallback(private val continuation: Continuation<RenewTokenResponse>)
    : (Response<RenewTokenResponse>) -> Unit {
    override fun invoke(response: Response<RenewTokenResponse>) {
        // Unlike the exchange-token callback, this checks no field inside the body, so any
        // non-null body counts as success.
        response.get()?.let {
            continuation.resume(it)
        } ?: run {
            continuation.resumeWithException(AuthInvalidRequestException())
        }
    }
}
