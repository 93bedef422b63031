/*
 * Decides how to send the user to the pay service. It probes the package manager for the pay app's
 * package. When the package is found, it fires a view intent at a link; otherwise it hands a
 * download page to the UrlNavigator. The logic lives in a companion function, so callers pass the
 * PayAppNavigator in as an argument.
 */
package velrizo.pay

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.di2.AppServices
import app.di3.AppModule
import app.logging.LogErrorType
import app.webview.UrlNavigator

internal class PayAppNavigator(private val packageManagerExtension: AppModule) {
    companion object {
        internal fun openPayApp(
            navigator: PayAppNavigator,
            component: AppServices?,
            activity: Activity?,
            webLauncher: UrlNavigator
        ) {
            var isPayAppInstalled = false

            try {
                val pm = activity?.packageManager

                if (pm != null) {
                    // Android 13 (TIRAMISU) added the PackageInfoFlags overload, and older
                    // versions take the int flag form. The returned info is discarded, because
                    // only whether getPackageInfo throws matters.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pm.getPackageInfo(
                            "jp.co.valvilio.pay",
                            PackageManager.PackageInfoFlags.of(0)
                        )
                    } else {
                        pm.getPackageInfo("jp.co.valvilio.pay", 0)
                    }
                }
                isPayAppInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                component?.logService?.logException(e, LogErrorType.UnexpectedError)
            }

            if (isPayAppInstalled) {
                activity?.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://finance.example/pay/app/link/pp-home/index.html")
                })
            } else {
                webLauncher.navigate(
                    activity!!,
                    "https://pay.example/app/other-service/download/"
                )
            }
        }
    }
}
