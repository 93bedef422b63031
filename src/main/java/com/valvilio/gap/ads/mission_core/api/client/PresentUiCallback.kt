/*
 * Adapts an optional OnSuccess function into the ApiCallback that PresentUIResponse requests
 * expect.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.service.impl.OnSuccess

internal class PresentUiCallback(private val callback: OnSuccess?) : ApiCallback<PresentUIResponse> {
    /**
     * When callback is null, the response is dropped and Unit is returned.
     */
    override fun invoke(response: Response<PresentUIResponse>) = callback?.invoke(response) ?: Unit
}
