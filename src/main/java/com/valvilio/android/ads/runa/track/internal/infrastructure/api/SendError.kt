/*
 * Sends an ErrorLog as a POST to a fixed logging URL and converts it to JSON with a default Gson
 * instance. Call set before the request is sent, because body returns the lateinit mError, which
 * throws if it was never assigned.
 */
package com.valvilio.android.ads.runa.track.internal.infrastructure.api

import com.google.gson.GsonBuilder
import com.valvilio.android.ads.core.api.service.ConvertibleApiRequest
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.common.gson.GsonConverterFactory
import com.valvilio.android.ads.runa.track.internal.domain.entity.ErrorLog
import java.io.InputStream

class SendError : ConvertibleApiRequest<ErrorLog, Int>() {

    private lateinit var mError: ErrorLog

    /**
     * The response content is ignored, so every success yields 0.
     */
    override fun onSuccess(content: InputStream?): Int {
        return 0
    }

    override fun isSingleton(): Boolean {
        return true
    }

    init {
        val properties = GsonBuilder().create()
        setConverter(GsonConverterFactory(properties))
    }

    override fun getRequestUrl(): String {
        return "https://log.service.example"
    }

    override fun body(): ErrorLog {
        return mError
    }

    override fun setMethod(): Request.Method {
        return Request.Method.POST
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun set(error: ErrorLog): SendError {
        mError = error
        return this
    }

    override fun viewSendData(body: String?) {

        Logger.d(TAG, "Send error data : $body")

    }

    companion object {
        private const val TAG = "Runa SendError"
    }

}
