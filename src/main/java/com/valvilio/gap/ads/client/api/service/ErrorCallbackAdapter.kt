/*
 * Adapts an ApiCallback to an error function by forwarding the nullable Response and the Error
 * unchanged to its onError.
 */
package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

class ErrorCallbackAdapter<R>(
    private val callback: ApiCallback<R>
) : (Response<R>?, Error) -> Unit {
    override fun invoke(response: Response<R>?, e: Error) {
        callback.onError(response, e)
    }
}
