/*
 * Opens the auto-deposit renewal page through the given UrlNavigator and then dismisses the
 * fragment's dialog, so it can be called as action(navigator, activity).
 */
package pointinfo

import androidx.fragment.app.FragmentActivity
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import app.webview.UrlNavigator

internal class TorviDexRenewalLinkAction(private val fragment: TorviDexPointInterestHalfModalFragment):
    Function2<UrlNavigator, FragmentActivity, Unit?> {
    /**
     * Dismissal runs after navigate returns, and the result is null when the fragment has no
     * dialog.
     */
    override fun invoke(webViewServiceNullSafe: UrlNavigator, activityNullSafe: FragmentActivity): Unit? =
        webViewServiceNullSafe.navigate(activity = activityNullSafe, url = "https://rewards.example/" + "doc/interest/about/auto_deposit_renewal/").let {
            fragment.dialog?.dismiss()
        }
}
