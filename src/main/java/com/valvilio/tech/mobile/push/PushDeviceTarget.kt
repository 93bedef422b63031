package com.valvilio.tech.mobile.push

import analytics.Analytics
import app.push2.AudioPlayerLogger
import app.push2.RpCookieFailureLogger
import app.push2.RpCookieFetchHandler
import org.json.JSONObject
import java.util.concurrent.Executors

internal class PushDeviceTarget {
    /**
     * Null while no analytics instance is set.
     */
    private val config: Analytics? = Analytics.instance
    internal var fetchListener: RpCookieFetchListener? = null
    /**
     * Tasks run one at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    internal val logger = AudioPlayerLogger(PushDeviceTarget::class.java.simpleName)

    fun setRpCookieFetchListener(listener: RpCookieFetchListener?) {
        fetchListener = listener
    }

    /**
     * Fetches the RP cookie through analytics and hands its value to the listener; without
     * analytics nothing is fetched.
     */
    fun fetchRpCookie() {
        executor.execute {
            config?.fetchRpCookie(RpCookieFetchHandler(this), RpCookieFailureLogger(this))
        }
    }

    /**
     * The registration options: the custom data plus the RP cookie under "rp", as JSON text.
     */
    fun getJsonStringFromOptions(customData: Map<String, String>?, rpCookie: String?): String {
        val options = JSONObject()
        customData?.forEach { (key, value) -> options.put(key, value) }
        if (rpCookie != null) options.put("rp", rpCookie)
        return options.toString()
    }

    fun interface RpCookieFetchListener {
        fun onFetchComplete(rpCookie: String?)
    }
}
