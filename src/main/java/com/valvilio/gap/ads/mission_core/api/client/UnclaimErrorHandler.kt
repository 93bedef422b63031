/*
 * Logs the failure as a warning with the error attached, then hands the response and error to
 * onError; when onError is null, only the log happens.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

/**
 * error callback for unclaimed reward API
 */
class UnclaimErrorHandler(
    private val onError: ((Response<UnclaimedResponse>, Error) -> Unit)?) : ((Response<UnclaimedResponse>, Error) -> Unit) {

    override operator fun invoke(response: Response<UnclaimedResponse>, e: Error) {
        RewardDebugLog.w("UnclaimClient", "Error", e)
        onError?.invoke(response, e)
    }

}
