/*
 * Sends a claim request for an action code and achieved date through RewardApiClient, logs the
 * outcome, then hands it to optional callbacks.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.ClaimRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class ClaimClient {

    companion object {
        /**
         * Returns without waiting for the response. The arguments go, in this order, to a
         * ClaimRequest constructor chosen by matching types. Unless a pooled instance is reused, a
         * type mismatch makes call throw IllegalArgumentException here instead of reaching
         * onError.
         */
        fun get(
            requestInfo: RewardRequestInfo,
            actionCode: String,
            achievedDate: String,
            onSuccess: ((Response<ClaimResponse>) -> Unit)? = null,
            onError: ((Response<ClaimResponse>?, Error) -> Unit)? = null
        ) {
            RewardApiClient
                .call<ClaimRequest, ClaimResponse>(
                    requestInfo,
                    actionCode,
                    achievedDate
                )
                .enqueue(
                    { response ->
                        RewardDebugLog.d("ClaimClient", "Success")
                        // onSuccess is optional; when it is null the response is only logged.
                        onSuccess?.invoke(response)
                    },
                    { response, error ->
                        RewardDebugLog.w("ClaimClient", "Error", error)
                        // response may be null here while error is not; with no onError the
                        // failure is only logged as a warning.
                        onError?.invoke(response, error)
                    },
                    true
                )
        }
    }
}
