/*
 * Answers network and device-state queries for telemetry: operator names, active SIM
 * subscriptions, a coarse network type, Wi-Fi details and the current battery broadcast.
 * Construction registers a NetworkMonitor, whose latest capabilities getNetworkType reads, and
 * getWifiInfo builds on getNetworkType. Without READ_PHONE_STATE the subscription lookups return
 * an empty list or -1, and without ACCESS_NETWORK_STATE the network type is -1.
 */
package rat.telemetry

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import app.core.ContextExtension.hasPermission
import app.network2.NetworkMonitor

/**
 * From this API level on, the active data subscription is read instead of the default one.
 */
private const val MIN_API_MULTI_SIM = 30

@SuppressLint("MissingPermission")
internal class NetworkInfoCollector(
    context: Context
) {
    internal val logger = RatLogger()
    internal val appContext: Context = context.applicationContext
    internal val callbackRegistrar: NetworkMonitor = NetworkMonitor(context)
    internal val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    init {
        registerNetworkCallback()
    }

    fun getOperatorName(subscriptionId: Int): String {
        // Empty when the telephony manager or the operator name is null.
        return telephonyManager?.createForSubscriptionId(subscriptionId)?.networkOperatorName.orEmpty()
    }

    fun getOtherSubscriptionId(): Int {
        val defaultDataSubId = when (Build.VERSION.SDK_INT) {
            in MIN_API_MULTI_SIM..Int.MAX_VALUE -> SubscriptionManager.getActiveDataSubscriptionId()
            else -> SubscriptionManager.getDefaultDataSubscriptionId()
        }
        // The first active subscription other than the data one; -1 when there is none, such as
        // with a single SIM or without READ_PHONE_STATE.
        return getActiveSubscriptions().find {
            it.subscriptionId != defaultDataSubId
        }?.subscriptionId ?: -1
    }

    fun getActiveSubscriptions(): List<SubscriptionInfo> {
        val hasPhoneStatePermission = appContext.hasPermission(android.Manifest.permission.READ_PHONE_STATE)
        if (!hasPhoneStatePermission) {
            logger.debug("Application does not have READ_PHONE_STATE Permission")
            return emptyList()
        }
        return appContext.getSystemService(SubscriptionManager::class.java)
            ?.activeSubscriptionInfoList ?: emptyList()
    }

    fun registerNetworkCallback(attemptCount: Int = 0) {
        try {
            callbackRegistrar.register()
        } catch (e: Exception) {
            // At most two attempts: the first failure retries with attemptCount 1, and a second
            // failure is only logged.
            if (attemptCount < 1) {
                registerNetworkCallback(1)
            } else {
                logger.debug("Network callback registration failed", e)
            }
        }
    }

    /**
     * A null receiver registers nothing and returns the last sticky battery broadcast, or null if
     * there is none.
     */
    fun getBatteryIntent(): Intent? =
        appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    // 1 for Wi-Fi, 3 to 5 for cellular by downstream bandwidth, -1 when unknown
    fun getNetworkType(): Int {
        // Wi-Fi is tested first, so a network with both transports reports 1; for cellular, 24,500
        // kbps gives 3 and 30,000 gives 4.
        val capabilities = callbackRegistrar.capabilities.get()
        val hasNetworkStatePermission = appContext.hasPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
        return if (hasNetworkStatePermission && capabilities != null) {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    val networkSpeed = capabilities.linkDownstreamBandwidthKbps
                    when {
                        networkSpeed <= 24_500 -> 3
                        networkSpeed <= 50_000 -> 4
                        else -> 5
                    }
                }
                else -> -1
            }
        } else {
            logger.debug("Application does not have ACCESS_NETWORK_STATE Permission or " +
                    "device is offline.")
            -1
        }
    }

    @Suppress("DEPRECATION")
    fun getWifiInfo(): WifiData? {
        val networkType = getNetworkType()
        return if (networkType == 1) {
            val wifiManager = (appContext.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as? WifiManager)
            val wifiInfo = wifiManager?.connectionInfo
            wifiInfo?.let {
                WifiData().apply {
                    rssi = it.rssi
                    // Strips the quotes around readable SSIDs, so the quoted name "Home" becomes
                    // Home.
                    ssid = it.ssid.replace("\"", "")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        wifiStandard = it.wifiStandard
                    }
                }
            }
        } else {
            null
        }
    }
}
