/*
 * Adapts an ApiCallback to a one-argument function, so a success lambda forwards the non-null
 * response to its onSuccess.
 */
package com.valvilio.android.ads.core.api.service

import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.http.Response

/**
 * Adapter class to convert lambda to [ApiCallback.onSuccess].
 */
private class SuccessListener(private val callback: ApiCallback) : (Response<*>) -> Unit {

    override fun invoke(res: Response<*>) {
        callback.onSuccess(res)
    }
}
