package com.valvilio.android.ads.core.api.service

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.core.util.runOnUIThread

/**
 * Executes the request on the separate thread, and returns response to the callback.
 */
private class DirectRequestTask(
    private val request: HttpApiRequest<*>,
    private val onUiThread: Boolean,
    private val onSuccess: (Response<*>) -> Unit
) : Runnable {

    /**
     * Same flow as ThreadedRequestTask, but onPost gets only a success callback.
     */
    override fun run() {
        val response = request.enqueueRequest.invoke()
        if (onUiThread) {
            runOnUIThread {
                // Results are delivered on the UI thread only when onUiThread is true.
                request.onPost(response, onSuccess)
            }
        } else {
            request.onPost(response, onSuccess)
        }
    }
}
