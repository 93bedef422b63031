/*
 * Handles taps on one interest-related drawer entry, selecting by menuIndex which analytics event
 * to record and which page to open through webViewService. Each branch closes the drawer and calls
 * updateDrawerStatus(true) before navigating, so the page opens last.
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class InterestMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (menuIndex) {
            // In this branch the drawer is closed before the event is recorded, unlike the other
            // two branches; the page still opens last.
            0 -> {
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_poi_interest")
                params.webViewService.navigate(params.activity, "https://point.portal.example/interest/redirect/?l-id=menu_poi_interest")
            }
            1 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_guide")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/guidance/?scid=wi_grp_gmx_pc_menu-oth_supGuide_poiapp_app")
            }
            else -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_pointgift")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://pointgift.portal.example/?l-id=point_header_gift_app")
            }
        }
    }
}
