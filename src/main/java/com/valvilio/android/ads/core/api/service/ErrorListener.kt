package com.valvilio.android.ads.core.api.service

import com.valvilio.android.ads.core.api.ApiCallback
import com.valvilio.android.ads.core.http.Error
import com.valvilio.android.ads.core.http.Response

/**
 * Adapter class to convert lambda to [ApiCallback.onError].
 */
private class ErrorListener(private val callback: ApiCallback) : (Response<*>?, Error) -> Unit {

    override fun invoke(res: Response<*>?, e: Error) {
        // Passes the possibly null response and the error straight to the callback.
        callback.onError(res, e)
    }
}
