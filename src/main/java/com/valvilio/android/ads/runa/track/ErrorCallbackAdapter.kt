/*
 * Wraps an optional error callback as a function value; invoking it or calling dispatch forwards
 * both arguments, and nothing happens when the callback is null.
 */
package com.valvilio.android.ads.runa.track

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.android.ads.runa.track.internal.domain.entity.ErrorLog

internal class ErrorCallbackAdapter(
    private val callback: ((Error, ErrorLog) -> Unit)?,
) : (Error, ErrorLog) -> Unit {
    override fun invoke(error: Error, errorDetail: ErrorLog) {
        dispatch(error, errorDetail)
    }

    fun dispatch(error: Error, errorDetail: ErrorLog) {
        callback?.invoke(error, errorDetail)
    }

}
