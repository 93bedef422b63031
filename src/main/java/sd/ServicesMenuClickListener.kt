/*
 * Handles taps on one service-related drawer entry, where menuIndex chooses the analytics event
 * and the destination page. Each branch records the event, closes the drawer, calls
 * updateDrawerStatus(true) and finally has webViewService open the page in params.activity.
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class ServicesMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Index 0 is bound by the top binder and index 1 by the secondary binder; any other value
        // reaches the else branch.
        when (menuIndex) {
            0 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_get")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/get/?l-id=point_header_get_use_app")
            }
            1 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_myrakuten")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://my.portal.example/?scid=wi_grp_gmx_pc_menu-oth-my_poiapp_app")
            }
            else -> {
                // Fallback page for every index other than 0 and 1, for example 2.
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_edy")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://edy.portal.example/howto/pointcharge/?scid=wi_grp_gmx_edy_top-poiI-edyExch_poiapp_app")
            }
        }
    }
}
