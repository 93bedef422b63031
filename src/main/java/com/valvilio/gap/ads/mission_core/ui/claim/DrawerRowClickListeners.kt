package com.valvilio.gap.ads.mission_core.ui.claim

import android.os.SystemClock
import android.view.View
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams
import sd.DebouncedClickGuard
import sd.SecondaryNavItemsBinder
import sd.TopNavItemsBinder

/*
 * The drawer rows the app binds with ClaimClickListener(binder, params): the campaign list row of
 * the top group and the settings row of the secondary group. Each click, unless it follows the
 * binder's last handled click within its debounce window, opens the screen, closes the drawer and
 * stamps the binder's click time.
 */

fun ClaimClickListener(binder: TopNavItemsBinder, params: NavigationDrawerParams): View.OnClickListener =
    View.OnClickListener { openFromDrawer(binder, params, R.id.action_nav_home_to_nav_campaignList) }

fun ClaimClickListener(binder: SecondaryNavItemsBinder, params: NavigationDrawerParams): View.OnClickListener =
    View.OnClickListener { openFromDrawer(binder, params, R.id.action_nav_home_to_nav_settings) }

private fun openFromDrawer(guard: DebouncedClickGuard, params: NavigationDrawerParams, actionId: Int) {
    if (guard.isDebounced()) return
    params.navController.navigate(actionId, null, null)
    params.homeFragment.homeBinding.drawerLayout.closeDrawers()
    params.homeFragment.updateDrawerStatus(true)
    guard.lastClickTime = SystemClock.elapsedRealtime()
}
