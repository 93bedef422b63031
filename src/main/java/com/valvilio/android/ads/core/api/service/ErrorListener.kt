/*
 * Adapts an ApiCallback to a two-argument function, so that code expecting an error lambda
 * forwards the response, which may be null, and the Error to its onError.
 */
package com.valvilio.android.ads.core.api.service

import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/**
 * Adapter class to convert lambda to [ApiCallback.onError].
 */
private class ErrorListener(private val callback: ApiCallback) : (Response<*>?, Error) -> Unit {

    override fun invoke(res: Response<*>?, e: Error) {
        callback.onError(res, e)
    }
}
