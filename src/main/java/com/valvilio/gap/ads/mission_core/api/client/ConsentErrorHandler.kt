/*
 * Error callback for consent requests that forwards the response and error to callback for every
 * kind. Only kind 0 logs a warning first, and a null callback leaves that log as the only effect.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.ProvideConsentResponse
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class ConsentErrorHandler(
    private val kind: Int,
    private val callback: ((Response<ProvideConsentResponse>, Error) -> Unit)?
) : (Response<ProvideConsentResponse>, Error) -> Unit {

    override operator fun invoke(
        response: Response<ProvideConsentResponse>,
        e: Error
    ) {
        when (kind) {
            0 -> {
                RewardDebugLog.w("ConsentClient", "Error", e)
                callback?.invoke(response, e)
            }
            1 -> callback?.invoke(response, e)
            else -> callback?.invoke(response, e)
        }
    }
}
