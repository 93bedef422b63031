/*
 * Routes clicks from seven unrelated screens through one View.OnClickListener. Each public
 * constructor pairs a target with a payload and fixes a kind code from 0 to 6. onClick switches on
 * that code, casts both fields back to the types the matching branch expects, and runs that
 * screen's action. The private constructor is the only place the fields are set, so callers cannot
 * choose a kind themselves. The actions include claiming a mission, re-sorting a list, tracking
 * analytics, closing the navigation drawer and opening web pages.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.View

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardUnclaimRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment

import app.inappmessage.InAppMessageAdapter
import app.pointinfo.PointInfoCardPresenter
import app.pointinfo2.CentralSettingAdapter
import app.webview.UrlNavigator
import viewmodel.PelvaRixReloadSharedViewModel
import sd.DebouncedClickGuard
import sd.TopNavItemsBinder

import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.CentralSettingService
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingServiceItemModel
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

import kotlin.jvm.internal.Ref

/**
 * The fields are untyped so that one class can serve every pairing, and kind decides which casts
 * onClick applies to them.
 */
internal class AchievedClickListener3 private constructor(
    private val target: Any?,
    private val payload: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * Kind 6 has no case of its own in onClick, so it reaches the card branch through else, as
     * does any code outside 0 to 5.
     */
    constructor(target: PointInfoCardPresenter, payload: UrlNavigator) : this(
        target,
        payload,
        6
    )

    constructor(target: MissionAchievedListener, payload: MissionAchievementData) : this(
        target,
        payload,
        0
    )

    /**
     * The ObjectRef is read when the view is tapped, not when the listener is built, so onClick
     * applies the sort order the ref holds at the moment of the click.
     */
    constructor(target: RakutenRewardUnclaimRecyclerAdapter, payload: Ref.ObjectRef<*>) : this(
        target,
        payload,
        1
    )

    /**
     * A null string is accepted here, and onClick then does nothing for this kind.
     */
    constructor(target: String?, payload: InAppMessageAdapter) : this(
        target,
        payload,
        2
    )

    constructor(target: PointInfoCentralSettingServiceItemModel, payload: CentralSettingAdapter) : this(
        target,
        payload,
        5
    )

    constructor(target: NavigationDrawerParams, payload: PelvaRixReloadSharedViewModel) : this(
        target,
        payload,
        4
    )

    constructor(target: TopNavItemsBinder, payload: NavigationDrawerParams) : this(
        target,
        payload,
        3
    )

    override fun onClick(view: View) {
        // Only kinds 4, 5 and 6 set this, each to the address it opens, and the other kinds leave
        // it null.
        var urlToWeb: String? = null
        when (kind) {
            0 -> {
                val target = target as MissionAchievedListener
                val payload = payload as MissionAchievementData
                target.missionClaim(payload)
            }

            1 -> {
                val target = target as RakutenRewardUnclaimRecyclerAdapter
                val payload = payload as Ref.ObjectRef<RakutenRewardUnclaimFragment.SortOrder>
                target.listener.sortList(payload.element)
            }

            2 -> {
                val target = target as String?
                val payload = payload as InAppMessageAdapter
                if (target != null) {
                    payload.webViewListener.onClickLink(target, "")
                }
            }

            3 -> {
                val target = target as DebouncedClickGuard
                val payload = payload as NavigationDrawerParams
                // Nothing below runs while the guard reports a recent click, so repeated taps
                // neither track again nor navigate again.
                if (!target.isDebounced()) {
                    payload.appComponent.ratService.trackClick("menu", "ptc_app_top_menu_reward")
                    val appContext = payload.activity.applicationContext
                    val connectivityManager = appContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val capabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.activeNetwork
                    )
                    // The first matching transport decides the result. Cellular, Wi-Fi or Ethernet
                    // count as connected, so a network that reports both Wi-Fi and VPN is
                    // connected. A VPN-only transport, or no active network at all, counts as
                    // offline.
                    val isNetworkConnected = capabilities != null && when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                        else -> false
                    }
                    if (isNetworkConnected) {
                        val mainActivityViewModel = payload.activity.mainActivityViewModel
                        // When the portal opens, the daily mission-check action is logged. When
                        // openRewardPortal returns false, the user gets the same error screen as
                        // when offline.
                        if (mainActivityViewModel.openRewardPortal()) {
                            payload.rewardSdkService.logAction(Constant.RewardActionCode.CHECK_MISSION_EVERY_DAY)
                        } else {
                            payload.navController.navigate(R.id.action_nav_home_to_rewardErrorFragment, null, null)
                        }
                    } else {
                        payload.navController.navigate(R.id.action_nav_home_to_rewardErrorFragment, null, null)
                    }
                    // The drawer is closed and its status updated on both the online and offline
                    // paths, after navigation has been requested.
                    payload.homeFragment.homeBinding.drawerLayout.closeDrawers()
                    payload.homeFragment.updateDrawerStatus(true)
                    // The timestamp is written only after a click has been handled.
                    // elapsedRealtime keeps counting when the wall clock is changed.
                    target.lastClickTime = SystemClock.elapsedRealtime()
                }
            }

            4 -> {
                val target = target as NavigationDrawerParams
                val payload = payload as PelvaRixReloadSharedViewModel
                // Tracking and the daily history log happen before the drawer closes and the web
                // page opens.
                target.appComponent.ratService.trackClick("menu", "ptc_app_top_menu_history")
                target.rewardSdkService.logAction(Constant.RewardActionCode.CHECK_HISTORY_EVERY_DAY)
                target.homeFragment.homeBinding.drawerLayout.closeDrawers()
                target.homeFragment.updateDrawerStatus(true)
                // Setting reloadEvent on the shared view model signals whatever observes it before
                // the history page is opened.
                payload.reloadEvent.value = true
                urlToWeb = "https://portal.example/" +
                        "history/?scid=wi_grp_gmx_pc_top-poi-history_poiapp_app"
                target.webViewService.navigate(target.activity, urlToWeb)
            }

            5 -> {
                val target = target as PointInfoCentralSettingServiceItemModel
                val payload = payload as CentralSettingAdapter
                // Only three services send a tracking event. Any other service falls into the
                // empty branch but still opens its link below.
                when (target.service) {
                    CentralSettingService.POINT_INTEREST -> payload.ratService.trackTargetEvent(
                        "ptc_app_top_central_settings_point_interest",
                        null,
                        "click"
                    )
                    CentralSettingService.POINT_INVEST -> payload.ratService.trackTargetEvent(
                        "ptc_app_top_central_settings_point_invest",
                        null,
                        "click"
                    )
                    CentralSettingService.SHOPPING -> payload.ratService.trackTargetEvent(
                        "ptc_app_top_central_settings_velrizo",
                        null,
                        "click"
                    )
                    else -> {}
                }
                urlToWeb = target.link
                // A service without a link is tracked but opens nothing.
                urlToWeb?.let { payload.webViewListener.onClickLink(it) }
            }

            else -> {
                val target = target as PointInfoCardPresenter
                val payload = payload as UrlNavigator
                val viewModel = target.viewModel
                // The card reacts only while isDataLoaded is false; otherwise the click is
                // ignored.
                if (!viewModel.isDataLoaded) {
                    val pointFundData = viewModel.pointFundData
                    // A fund view that is present and not hidden toggles its expanded state. For
                    // example, with investExpanded false, the arrow-up key is tracked and then
                    // toggleInvestExpandView runs.
                    if (pointFundData != null && !pointFundData.isHidePointFundView) {
                        if (!target.fragment.investExpanded) {
                            target.viewModel.pointFundRatKeyData?.let { keyData ->
                                keyData.arrowUpClickRatKey?.let { target.ratService.trackTarget(it) }
                            }
                        } else {
                            target.viewModel.pointFundRatKeyData?.let { keyData ->
                                keyData.arrowDownClickRatKey?.let { target.ratService.trackTarget(it) }
                            }
                        }
                        target.fragment.toggleInvestExpandView()
                    } else {
                        // With no fund data, or with the view hidden, the total key is tracked and
                        // the total fund page is opened. The URL passed to navigate is null when
                        // no web URL data is present.
                        target.viewModel.pointFundRatKeyData?.let { keyData ->
                            keyData.totalPointFundRatKey?.let { target.ratService.trackTarget(it) }
                        }
                        urlToWeb = target.viewModel.pointFundWebUrlData?.totalPointFundWebUrl
                        payload.navigate(target.fragment.activity as MainActivity, urlToWeb)
                    }
                }
            }
        }
    }
}
