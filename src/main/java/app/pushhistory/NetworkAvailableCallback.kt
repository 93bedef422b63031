/*
 * When a network becomes available, asks the owning RewardActionQueue to flush its queued actions.
 */
package app.pushhistory

import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailableCallback(private val owner: RewardActionQueue) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        owner.flushQueue()
    }
}
