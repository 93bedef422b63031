/*
 * Adapts an ApiCallback to a success function by forwarding each Response unchanged to its
 * onSuccess.
 */
package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.http.Response

class SuccessCallbackAdapter<R>(
    private val callback: ApiCallback<R>
) : (Response<R>) -> Unit {
    override fun invoke(res: Response<R>) {
        callback.onSuccess(res)
    }
}
