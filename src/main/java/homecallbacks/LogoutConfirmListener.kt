/*
 * Handles the logout confirmation button: it dismisses the dialog, checks the active network, and
 * logs out only when online. Logout re-enables login on the main activity and signs out through
 * the page tracker's main view model. It then clears the local database and logs out of the reward
 * SDK. When offline, the dialog just closes.
 */
package homecallbacks

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class LogoutConfirmListener(private val fragment: HomeFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        val context = fragment.requireContext()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this yields null capabilities, which leaves isOnline false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        var isOnline = false
        if (capabilities != null) {
            // Only cellular, Wi-Fi or Ethernet transports count as online.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                isOnline = true
            } else {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
        }

        if (isOnline) {
            // The nullable cast yields null for a detached fragment, so the calls on it are
            // skipped; a host that is not a MainActivity would make it throw.
            val activity = fragment.activity as MainActivity?
            activity?.setLoginEnabled(true)
            val pageTracker = (fragment.activity as MainActivity?)?.pageTracker

            // Remote logout, local database clear and reward SDK logout run in this order; the
            // first is skipped when there is no page tracker or main view model.
            pageTracker?.mainViewModel?.pnpLogout()
            fragment.homeViewModel.clearLocalDB()
            fragment.rewardSdkService.logout()
        }
    }
}
