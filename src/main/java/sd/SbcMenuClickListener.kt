/*
 * Handles taps on a drawer entry with two outcomes. menuIndex 0 sets a flag on the activity and
 * opens one page, and any other index opens the app list page. Both branches record an event,
 * close the drawer and call updateDrawerStatus(true).
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class SbcMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (menuIndex) {
            0 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_poi_sbc")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                // The flag is set before navigating, so it is already true when the page opens;
                // only this branch sets it.
                params.activity.sbcPageOpened = true
                params.webViewService.navigate(params.activity, "https://event.portal.example/group/sbc/?scid=wi_grp_gmx_sbcex_ptc_sidemenu_app")
            }
            else -> {
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_groupapp")
                params.webViewService.navigate(params.activity, "https://www.portal.example/sitemap/sp/app.html?scid=wi_gmx_cytevan_applist_app")
            }
        }
    }
}
