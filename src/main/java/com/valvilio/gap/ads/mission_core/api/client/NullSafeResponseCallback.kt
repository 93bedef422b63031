/*
 * Wraps an optional present-UI error callback so callers always have a non-null function to pass;
 * when the wrapped callback is null, invoking it does nothing.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse

internal class NullSafeResponseCallback(private val callback: ((Response<PresentUIResponse>?, Error) -> Unit)?) : (Response<PresentUIResponse>?, Error) -> Unit {
    override fun invoke(response: Response<PresentUIResponse>?, e: Error) {
        callback?.invoke(response, e)
    }
}
