/*
 * Handles taps on one points-related drawer entry: menuIndex picks an analytics event and a page
 * that webViewService opens in params.activity. Every branch records its event, closes the drawer
 * and calls updateDrawerStatus(true). Navigation is always the last step.
 */
package sd

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class PoiMenuClickListener(val params: NavigationDrawerParams, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(menuIndex){
            0 ->{
                // Here the drawer is closed before the event is recorded, the reverse of the other
                // branches.
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_poi_bitcoin")
                params.webViewService.navigate(params.activity, "https://point.portal.example/club/app/bitcoin/redirect/?l-id=menu_poi_bitcoin")
            }

            1 ->{

                params.appComponent.analyticsService().trackEvent("menu", "ptc_app_top_menu_zukan")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://event.portal.example/okaimonopanda/pointzukan/")
            }
            else ->{
                params.appComponent.analyticsService().trackEvent("menu","ptc_app_top_menu_cash")
                params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                params.homeFragment.updateDrawerStatus(true)
                params.webViewService.navigate(params.activity, "https://cash.portal.example/Top/TopDisplayCash/?randNum=2128400526&scid=wi_grp_gmx_topdisplaycash_pcb_header_app")
            }
        } }
}
