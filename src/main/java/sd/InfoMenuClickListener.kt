/*
 * Handles taps on one information-related drawer entry: menuIndex, fixed at construction, picks an
 * analytics event and a destination page. Every branch records the event, closes the drawer, calls
 * updateDrawerStatus(true), then has webViewService open the page in params.activity, so the
 * drawer is already shut when navigation starts.
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class InfoMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0 and 1 are matched exactly; any other value, for example 5, takes the else branch.
        when (menuIndex) {
            0 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_invest")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/invest/introduction/?l-id=point_header_invest_app")
            }
            1 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_manual")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/doc/app/reward/?scid=wi_grp_gmx_menu-rewardGuide_poiapp_app")
            }
            else -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_pointcard")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                // This destination is on a different host from the other two branches.
                params.webViewService.navigate(params.activity, "https://pointcard.portal.example/?scid=wi_grp_gmx_rpc_pcb_header_app")
            }
        }
    }
}
