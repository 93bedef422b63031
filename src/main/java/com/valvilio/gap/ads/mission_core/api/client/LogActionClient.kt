/*
 * Sends a log-action request for an action code through RewardApiClient, logs the outcome, then
 * passes it to optional callbacks.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.LogActionRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class LogActionClient {

    companion object {
        /**
         * Returns without waiting for the response. requestInfo and actionCode must fit a public
         * LogActionRequest constructor in that order; otherwise call throws
         * IllegalArgumentException, unless a pooled instance is reused.
         */
        fun get(
            requestInfo: RewardRequestInfo,
            actionCode: String,
            onSuccess: ((Response<LogActionResponse>) -> Unit)? = null,
            onError: ((Response<LogActionResponse>?, Error) -> Unit)? = null
        ) {
            RewardApiClient
                .call<LogActionRequest, LogActionResponse>(requestInfo, actionCode)
                .enqueue(
                    { response ->
                        RewardDebugLog.d("LogActionClient", "Success Call")
                        // Without onSuccess, a successful call leaves only the debug log.
                        onSuccess?.invoke(response)
                    },
                    { response, error ->
                        RewardDebugLog.w("LogActionClient", "Call Error", error)
                        // response may be null here while error is not; a null onError leaves only
                        // the warning log.
                        onError?.invoke(response, error)
                    },
                    true
                )
        }
    }
}
