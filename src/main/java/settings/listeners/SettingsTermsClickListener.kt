/*
 * Handles a settings click by action: 0 opens the terms of service page, and any other value opens
 * the OS notification settings for this app. That second path runs only on a cellular, Wi-Fi or
 * Ethernet network and only while no PNP request is in progress; otherwise the click is ignored.
 * Before opening the settings it logs a pushoff or pushon click, depending on the current OS
 * notification permission.
 */
package settings.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import jp.co.valvilio.cytevan.android.common.Constant.PnpStatusType
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment

class SettingsTermsClickListener(
    val fragment: SettingsFragment,
    val action: Int
) :
    View.OnClickListener {

    companion object {
        private const val TERMS_OF_SERVICE_URL =
            "https://app.example/doc/app/setting/termsofservice/"
    }

    override fun onClick(view: View) {
        when (action) {
            0 ->
                fragment.webViewService.navigate(
                    fragment.requireActivity(),
                    TERMS_OF_SERVICE_URL
                )
            else -> {
                val connectivityManager = fragment.requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Only cellular, Wi-Fi and Ethernet count as connected
                val isConnected = networkCapabilities != null && when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                    else -> false
                }

                if (isConnected) {
                    val pnpStatusType = fragment.settingsViewModel.pnpStatus
                    // While a PNP request is ongoing the click does nothing, so the settings
                    // screen cannot be opened mid-request.
                    if (pnpStatusType != PnpStatusType.PNP_REQUEST_ONGOING) {
                        val notificationPermissionChecker =
                            NotificationManagerCompat.from(fragment.requireContext())

                        // To track OS push toggle change value in SettingsFragment
                        val isPushOn: Boolean = notificationPermissionChecker.areNotificationsEnabled()
                        val isPnpOn: Boolean =
                            fragment.settingsViewModel.viewModelDTO.localDataRepo.isPnpSetting()
                        // The condition reduces to isPushOn alone. PNP off with push on passes the
                        // second clause and logs pushoff, while PNP on with push off fails both
                        // and logs pushon, so isPnpOn does not change the label.
                        if ((isPnpOn && isPushOn) || ((isPnpOn || isPushOn) && !isPnpOn && isPushOn)) {
                            fragment.analyticsService.trackClick(
                                "setting",
                                "ptc_app_top_setting_pushoff"
                            )
                        } else {
                            fragment.analyticsService.trackClick(
                                "setting",
                                "ptc_app_top_setting_pushon"
                            )
                        }

                        // Open the OS notification settings of this app
                        setNotification()
                    }
                }
            }
        }
    }

    /**
     * Opens the system notification screen for this app's package. The extra is null if the
     * fragment has no context, and startActivity needs the fragment attached.
     */
    private fun setNotification() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.context?.packageName)
        fragment.startActivity(intent)
    }
}
