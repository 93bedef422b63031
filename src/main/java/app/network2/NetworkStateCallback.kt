package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Keeps [monitor] up to date with the capabilities of the network the app is on.
 */
internal class NetworkStateCallback(
    private val monitor: NetworkMonitor,
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        monitor.registered.set(true)
        monitor.capabilities.set(connectivityManager.getNetworkCapabilities(network))
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        monitor.capabilities.set(networkCapabilities)
    }

    override fun onLost(network: Network) {
        monitor.capabilities.set(null)
    }
}
