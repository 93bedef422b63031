/*
 * Routes a view click to one of ten actions chosen when the listener is built. Each constructor
 * stores its argument as the target together with a kind code from 0 to 9, and onClick switches on
 * that code and casts the target back to the matching type. One listener class therefore serves
 * close buttons, banner claims, dialog dismissal, checkbox proxies, error retries, link buttons,
 * modal closing and spotlight finishing. The kind and target are set together once and never
 * change, so each cast in onClick matches its branch.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog

import app.pointinfo.SpotlightController

import com.valvilio.gap.ads.mission_core.ui.achieved.BannerStyle

import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.error.HomeScreenHalfModalErrorFragment
import jp.co.valvilio.cytevan.android.view.error.RewardErrorFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import jp.co.valvilio.cytevan.android.view.home.inappmessage.InAppMessageFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment

/**
 * Click listener that runs one of several handlers, chosen by the type of the target it was built with.
 */
public class DispatchingClickListener : View.OnClickListener {
    /**
     * Set only by the constructors to a value from 0 to 9; it selects the branch in onClick and
     * always corresponds to the type held in target.
     */
    private val kind: Int
    /**
     * Stored as Any and cast back in onClick; the casts hold only because each constructor assigns
     * kind and target as a pair.
     */
    private val target: Any

    /**
     * Each overload ties one target type to one kind, so adding a target type needs a new
     * constructor, a new kind value and a new branch in onClick.
     */
    public constructor(target: AuthLoginWebViewActivity) { this.kind = 0; this.target = target }
    public constructor(target: BannerStyle) { this.kind = 1; this.target = target }
    public constructor(target: AlertDialog) { this.kind = 2; this.target = target }
    public constructor(target: CheckBox) { this.kind = 3; this.target = target }
    public constructor(target: HomeScreenHalfModalErrorFragment) { this.kind = 4; this.target = target }
    public constructor(target: RewardErrorFragment) { this.kind = 5; this.target = target }
    public constructor(target: PelriBexFragment) { this.kind = 6; this.target = target }
    public constructor(target: InAppMessageFragment) { this.kind = 7; this.target = target }
    public constructor(target: TorviDexPointInterestHalfModalFragment) { this.kind = 8; this.target = target }
    public constructor(target: SpotlightController) { this.kind = 9; this.target = target }

    /**
     * The clicked view v is ignored; every branch acts only on the stored target, and a kind
     * outside 0 to 9 would match no branch and do nothing.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as AuthLoginWebViewActivity).handleCloseClick()
            // Stops the running animations on the text, the button and the banner itself, then
            // calls missionClaim only when both data and listener are non-null.
            1 -> { val banner = target as BannerStyle; banner.textLayout.clearAnimation(); banner.claimButton.clearAnimation(); banner.clearAnimation(); banner.data?.let { data -> banner.listener?.missionClaim(data) } }
            2 -> (target as AlertDialog).dismiss()
            // Forwards the click to the stored checkbox so it toggles as if it had been tapped
            // directly.
            3 -> (target as CheckBox).performClick()
            4 -> {
                val fragment = target as HomeScreenHalfModalErrorFragment
                // Reads the capabilities of the active network; with no active network the
                // capabilities are null and the retry does nothing.
                val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Only a cellular, Wi-Fi or Ethernet transport counts as connected.
                val isConnected = when {
                    capabilities == null -> false
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                    else -> false
                }
                // Only when connected is the modal dismissed and every home card reloaded; this
                // relies on the modal's parent fragment being a HomeFragment, since the cast
                // throws otherwise.
                if (isConnected) {
                    fragment.dismiss()
                    (fragment.parentFragment as HomeFragment).reloadAllCards()
                }
            }
            // The retry is handed to the host activity, which the cast requires to be a
            // MainActivity.
            5 -> ((target as RewardErrorFragment).activity as MainActivity).onRewardErrorTryAgain()
            6 -> {
                val fragment = target as PelriBexFragment
                // Clicks during the initial load are ignored; afterwards the bookmark page opens
                // through the web view service and the click is tracked.
                if (!fragment.pelriBexViewModel.isInitialLoad) {
                    fragment.webViewService.navigate(
                        fragment.activity as MainActivity,
                        "https://my.bookmark.shop.example/?scid=wi_grp_gmx_ich_top-use2-favorite_poiapp_app",
                    )
                    fragment.analyticsService.trackClick("top", "ptc_app_top_Velrizo_bookmark_details")
                }
            }
            7 -> {
                val fragment = target as InAppMessageFragment
                // Navigation is skipped while the fragment has no activity, but the click is
                // tracked either way; the target URL is the view model's labelTwoSuffix converted
                // to a string.
                fragment.activity?.let { activity -> fragment.urlNavigator.navigate(activity, fragment.viewModel.labelTwoSuffix.toString()) }
                fragment.ratTracker.trackClick("top", "top_message_infolink")
            }
            8 -> (target as TorviDexPointInterestHalfModalFragment).closeModal()
            // Finishes the spotlight only if one is currently set.
            9 -> (target as SpotlightController).run { spotlight?.finish() }
        }
    }
}
