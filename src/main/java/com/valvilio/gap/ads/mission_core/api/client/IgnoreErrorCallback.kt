/*
 * Error callback that drops the response and error and only runs onComplete, so a failure takes
 * the completion path.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

class IgnoreErrorCallback(
    private val onComplete: () -> Unit
) : (Response<*>, Error) -> Unit {

    override operator fun invoke(response: Response<*>, error: Error) {
        onComplete()
    }
}
