/*
 * Handles taps on one exchange-related drawer entry, with menuIndex choosing which page
 * webViewService opens in params.activity. Each branch closes the drawer and calls
 * updateDrawerStatus(true) before navigating. Index 0 and the fallback branch record an analytics
 * event first.
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class ExchangeMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (menuIndex) {
            0 -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_exchange")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/exchange/?l-id=point_header_exchange_app")
            }
            // Index 1 records no analytics event; it only closes the drawer and opens the survey
            // page.
            1 -> {

                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/doc/app/survey/?l-id=ptc_drawer_app_survey")
            }
            else -> {
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_use")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://point.portal.example/use/?l-id=point_header_get_use_app")
            }
        }
    }
}
