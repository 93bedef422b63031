/*
 * Handles the home toolbar's menu clicks: only the barcode item does anything, and it starts
 * PayAppLaunchHandler with the fragment's services.
 */
package toolbarmenu

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import velrizo.pay.PayAppLaunchHandler

/** The home toolbar's menu: the barcode item opens the pay app (PayAppLaunchHandler). */
class ToolbarMenuListener(private val fragment: HomeFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == R.id.action_barcode) {
            val appComponent = fragment.appComponent
            val webViewService = fragment.webViewService
            // The launch needs both services to be set up first
            if (appComponent != null && webViewService != null) {
                val payAppNavigator = fragment.rakutenPayNavigator
                if (payAppNavigator != null) {
                    val activity = fragment.activity
                    val context = fragment.context
                    // The handler is built before activity and context are checked, and is dropped
                    // unused when either is null.
                    val block = PayAppLaunchHandler(payAppNavigator, appComponent, webViewService)
                    if (activity != null && context != null) {
                        block.invoke(activity, context)
                    }
                }
            }
            // The barcode click counts as handled even when a missing service, navigator, activity
            // or context skipped the launch; every other item returns false.
            handled = true
        }
        return handled
    }
}
