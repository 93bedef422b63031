/*
 * Collects device facts: the locale's country and language, the carrier MCC and MNC, the user
 * agent, a tablet guess drawn from that user agent, and whether the device is on Wi-Fi. Members
 * are stateless statics on one object, so they can be called in any order. The user-agent and
 * Wi-Fi lookups fall back to a default or false rather than throw.
 */
package com.valvilio.android.ads.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.valvilio.gap.ads.client.util.Logger
import java.util.Locale

object DeviceUtil {

    /**
     * Both locale getters read Locale.getDefault() on each access, so a locale change made at
     * runtime shows up on the next read.
     */
    @JvmStatic
    val country: String
        get() {
            val locale: Locale = Locale.getDefault()
            return locale.country
        }

    @JvmStatic
    val language: String
        get() {
            val locale: Locale = Locale.getDefault()
            return locale.language
        }

    /**
     * Uses the configuration's MCC and MNC as decimal strings; the TelephonyManager path runs only
     * when the configuration is null.
     */
    @JvmStatic
    fun getMccMnc(context: Context): Pair<String, String> {
        val config: Configuration? = context.resources.configuration
        if (config != null) {
            val mcc = config.mcc.toString()
            val mnc = config.mnc.toString()
            return mcc to mnc
        }
        val telephonyManager: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (telephonyManager.networkOperator.isNullOrEmpty()) {
            return "" to ""
        }
        // networkOperator is the MCC followed by the MNC, so 310260 splits into 310 and 260; a
        // null or empty value has already returned an empty pair above.
        val mcc: String = telephonyManager.networkOperator.substring(0, 3)
        val mnc = telephonyManager.networkOperator.substring(3)

        return mcc to mnc
    }

    /**
     * Each source is tried only if the one before it threw: the static WebSettings default, then a
     * new WebView's settings, then the http.agent system property. UNKNOWN comes back only if
     * reading that property also throws.
     */
    @JvmStatic
    fun getUserAgent(context: Context): String = try {
        WebSettings.getDefaultUserAgent(context)
    } catch (t: Throwable) {
        try {
            val webSettings: WebSettings = WebView(context).settings
            webSettings.userAgentString
        } catch (e: Throwable) {
            try {
                System.getProperty("http.agent")
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }
    }

    @JvmStatic
    fun isTablet(context: Context) = isTablet(ua = getUserAgent(context))

    /**
     * Any non-empty user agent without MOBILE, in any letter case, counts as a tablet. An Android
     * user agent containing Mobile Safari gives false, and so does an empty one.
     */
    @JvmStatic
    fun isTablet(ua: String): Boolean {
        return if (ua.isEmpty()) false else {
            val ary = ua.uppercase(Locale.getDefault())
            val hasMobile = ary.indexOf("MOBILE")

            if (hasMobile != -1) false else true
        }
    }

    /**
     * The WifiManager check runs only when the ConnectivityManager check returns false.
     */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        return isWifiUsingFromConnectivityManager(context) ||
                // You can use both to increase your chances of detection a bit
                isWifiUsingFromWifiManager(context)
    }

    @JvmStatic
    fun isWifiUsingFromConnectivityManager(context: Context): Boolean {
        var isWifi = try {
            context.isWifiUsingFromConnectivityManager
        } catch (se: Exception) {
            Logger.e("Couldn't call ConnectivityManager --- ", se)
            // We are not getting wifi status from ConnectivityManager so assume it's not wifi.
            false
        }
        return isWifi
    }

    /**
     * From API 31 it checks whether the active network has the Wi-Fi transport; on earlier
     * releases it checks for a COMPLETED supplicant state. Missing network or connection info, or
     * any exception, ends as false.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun isWifiUsingFromWifiManager(context: Context): Boolean {
        var isWifi: Boolean? = null
        try {
            isWifi = if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
                val connectionManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                val networkInfo = connectionManager.getNetworkCapabilities(connectionManager.activeNetwork)
                networkInfo?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            } else {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val connectionInfo: WifiInfo? = wifiManager.connectionInfo
                connectionInfo?.let { it.supplicantState == SupplicantState.COMPLETED }
            }
        } catch (se: Exception) {
            Logger.e("Couldn't call WifiManager --- ", se)
        }
        return isWifi ?: false
    }
}
