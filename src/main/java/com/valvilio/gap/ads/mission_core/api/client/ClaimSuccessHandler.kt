/*
 * Success callback for a claim request that logs a debug line and then forwards the response to
 * onSuccess; when onSuccess is null, only the log happens.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class ClaimSuccessHandler(
    private val onSuccess: ((Response<ClaimResponse>) -> Unit)?
) : (Response<ClaimResponse>) -> Unit {

    override operator fun invoke(response: Response<ClaimResponse>) {
        RewardDebugLog.d("ClaimClient", "Success")
        onSuccess?.invoke(response)
    }
}
