/*
 * Shared error callback for three clients, chosen by kind: 0 for claims, 1 for action logging, and
 * any other value for event tracking. Each branch logs a warning under its own tag and then passes
 * the response and error on.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class ClientErrorHandler(
    private val kind: Int,
    private val callback: ((Response<ClaimResponse>, Error) -> Unit)?
) : (Response<ClaimResponse>, Error) -> Unit {

    override operator fun invoke(response: Response<ClaimResponse>, e: Error) {
        when (kind) {
            0 -> {
                RewardDebugLog.w("ClaimClient", "Error", e)
                callback?.invoke(response, e)
            }
            1 -> {
                RewardDebugLog.w("LogActionClient", "Call Error", e)
                callback?.invoke(response, e)
            }
            else -> {
                // Only this branch puts the error into the message text instead of passing it as
                // the throwable argument.
                RewardDebugLog.w("EventTrackingClient", "Send Events Error: $e")
                callback!!.invoke(response, e)
            }
        }
    }
}
