/*
 * A Runnable that performs a request synchronously through enqueueRequest on the executing thread.
 * It then hands the response to onPost with both callbacks, either posted to the UI thread or
 * called inline.
 */
package com.valvilio.android.ads.core.api.service

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.core.util.runOnUIThread

/**
 * Executes the request on the separate thread, and returns response to the callback.
 */
private class ThreadedRequestTask(
    private val request: HttpApiRequest<*>,
    private val onUiThread: Boolean,
    private val onSuccess: (Response<*>) -> Unit,
    private val onError: (Response<*>?, Error) -> Unit
) : Runnable {

    override fun run() {
        val response = request.enqueueRequest.invoke()
        // When onUiThread is false, the callbacks run on the worker thread, so they must not touch
        // views.
        if (onUiThread) {
            runOnUIThread {
                request.onPost(response, onSuccess, onError)
            }
        } else {
            request.onPost(response, onSuccess, onError)
        }
    }
}
