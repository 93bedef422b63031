package com.valvilio.tech.mobile.push

import analytics.Analytics
import analytics.AnalyticsClient
import app.push2.AudioPlayerLogger
import java.util.concurrent.Executors

internal class PushDeviceTarget {
    /**
     * When Analytics.instance is null, AnalyticsClient.instance is read before Analytics.instance
     * is read again; config can still end up null.
     */
    private val config: Analytics? = if (Analytics.instance != null) {
        Analytics.instance
    } else {
        AnalyticsClient.instance
        AnalyticsClient.instance
        Analytics.instance
    }
    private var fetchListener: RpCookieFetchListener? = null
    /**
     * Tasks run one at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val logger = AudioPlayerLogger(PushDeviceTarget::class.java.simpleName)

    interface RpCookieFetchListener {
        fun onFetchComplete(rpCookie: String)
    }
}
