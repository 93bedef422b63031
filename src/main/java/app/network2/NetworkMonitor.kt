/*
 * Registers a connectivity callback for Wi-Fi or cellular networks and keeps the latest
 * capabilities and a registration flag in atomics that other threads can read. Registration is
 * skipped when the network-state permission is missing, and a failed attempt resets both values
 * before rethrowing.
 */
package app.network2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.core.ContextExtension.hasPermission
import app.log.Logger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@SuppressLint("MissingPermission")
class NetworkMonitor(context: Context) {

    @JvmField
    val logger = Logger(NetworkMonitor::class.java.simpleName)

    @JvmField
    val appContext: Context = context.applicationContext

    /**
     * Null while nothing is known, including right after a failed registration.
     */
    @JvmField
    val capabilities = AtomicReference<NetworkCapabilities?>(null)

    @JvmField
    val registered = AtomicBoolean(false)

    val isRegistered: Boolean get() = registered.get()

    fun register() {
        // Without ACCESS_NETWORK_STATE, register returns quietly and registers nothing.
        if (appContext.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            try {
                // A network that offers either transport matches this request.
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build()

                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.registerNetworkCallback(request, NetworkStateCallback(this@NetworkMonitor, cm))
            } catch (e: Exception) {
                // Reset the state, then let the caller see the failure
                logger.debug("Network callback registration failed", e)
                registered.set(false)
                capabilities.set(null)
                throw e
            }
        }
    }
}
