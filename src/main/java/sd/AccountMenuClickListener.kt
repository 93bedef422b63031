/*
 * Handles taps on one account-related drawer entry, choosing the action by the menuIndex fixed at
 * construction. Every branch records an analytics event, closes the drawer and calls
 * updateDrawerStatus(true) before acting. Index 0 opens a web page through webViewService, index 1
 * asks the home fragment to show the logout dialog, and any other index opens the coupon page in
 * the matching language.
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class AccountMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any value besides 0 and 1, such as 2 or -1, falls through to the coupon branch.
        when (menuIndex) {
            0 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_poi_r-stock")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/rstock/?l-id=point_top_gadget_rstock_app")
            }
            1 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_logout")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                // No page is opened here; the logout flow is left to the fragment's dialog.
                params.homeFragment.progressShowLogoutDialog()
            }
            else -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_mycoupon")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                // The English path variant is chosen only when the fragment reports English as the
                // current language; every other language gets the default path.
                val couponUrl = if (params.homeFragment.isCurrentLanguageEnglish()) {
                    "https://coupon.portal.example/en/myCoupon?scid=wi_grp_gmx_pc_menu-poi-coupon_poiapp_app"
                } else {
                    "https://coupon.portal.example/myCoupon?scid=wi_grp_gmx_pc_menu-poi-coupon_poiapp_app"
                }
                params.webViewService.navigate(params.activity, couponUrl)
            }
        }
    }
}
