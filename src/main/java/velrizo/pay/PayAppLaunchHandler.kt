/*
 * Runs when the pay entry point is tapped. It checks the active network and, if it is usable,
 * records a click and asks PayAppNavigator to open the pay app. Otherwise it shows a blocking
 * network-error dialog. Because it implements the function type (Activity, Context) -> Unit, an
 * instance can be passed wherever such a callback is expected.
 */
package velrizo.pay

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import app.di2.AppServices
import app.logging.LogErrorType
import app.webview.UrlNavigator
import jp.co.valvilio.cytevan.android.R
import app.browser.ExternalLauncher

internal class PayAppLaunchHandler(
    private val navigator: PayAppNavigator,
    private val component: AppServices?,
    private val webLauncher: UrlNavigator,
) : (Activity, Context) -> Unit {

    override fun invoke(activity: Activity, context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only cellular, Wi-Fi or Ethernet transports count as connected. With no active network
        // the capabilities are null, and the elvis turns that into false.
        val isConnected = capabilities?.run {
            if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                true
            } else {
                // A VPN transport alone is not treated as connected
                hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                false
            }
        } ?: false

        if (isConnected) {
            component?.ratService?.trackClick(
                "top",
                "ptc_app_top_header_barcode"
            )
            // openPayApp's startActivity can throw ActivityNotFoundException when nothing handles
            // the view intent. That case opens the download page in an external browser, while any
            // other exception is only logged.
            try {
                PayAppNavigator.openPayApp(
                    navigator,
                    component,
                    activity,
                    webLauncher
                )
            } catch (e: ActivityNotFoundException) {
                val downloadUrl =
                    "https://pay.example/app/other-service/download/"
                ExternalLauncher.openUri(
                    activity,
                    Uri.parse(downloadUrl),
                    component?.logService
                )
            } catch (e: Exception) {
                component?.logService?.logException(e, LogErrorType.UnexpectedError)
            }
        } else {
            // setCancelable(false) means the dialog can be closed only through its Close button.
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.r_pay_network_error_title))
                .setMessage(context.getString(R.string.r_pay_network_error_message))
                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .show()
        }
    }
}
