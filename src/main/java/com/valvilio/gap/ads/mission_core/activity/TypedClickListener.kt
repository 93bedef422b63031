/*
 * Turns a click into one action on the screen or presenter the instance was built for, using
 * twelve distinct codes from 0 to 11. As in the companion listener, the private primary
 * constructor ties each code to exactly one target type, and onClick casts target back to that
 * type. Actions include reloading, dismissing a claim, switching tabs, going back or up, and
 * retrying after a network check. Others advance an animation or open a link taken from the
 * owner's state, in some cases together with an analytics click. Several branches depend on the
 * owner being attached to a MainActivity.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.view.View
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import authclient.AuthClientFactory
import ralvavex.ClientConfigurator
import app.campaign.view.CampaignViewController
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimPresenter
import com.valvilio.gap.ads.mission_ui.ui.fragment.components.home.UnclaimItemFragment
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.applanguage.LanguageChangeFragment
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.home.norbelio.highfive.HighFiveFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment
import pointinfo.TorviDexTermsLinkAction

/**
 * Click listener shared by several screens; [action] selects which handler runs for [target].
 */
class TypedClickListener private constructor(
    @JvmField val action: Int,
    @JvmField val target: Any?
) : View.OnClickListener {

    constructor(target: RakutenRewardBrowserActivity) : this(0, target)
    constructor(target: MissionClaimPresenter) : this(1, target)
    constructor(target: UnclaimItemFragment) : this(2, target)
    constructor(target: LanguageChangeFragment) : this(3, target)
    constructor(target: LoginErrorFragment) : this(4, target)
    constructor(target: HighFiveFragment) : this(5, target)
    constructor(target: TorviDexPointInterestHalfModalFragment) : this(6, target)
    constructor(target: TutorialModalFragment) : this(7, target)
    constructor(target: GarveViaCardFragment) : this(8, target)
    constructor(target: WelvaRixFragment) : this(9, target)
    constructor(target: CampaignViewController) : this(10, target)
    constructor(target: InAppWebViewFragment) : this(11, target)

    override fun onClick(v: View?) {
        when (action) {
            // v is dereferenced with !!, so a null view throws here, as it does in branch 2.
            0 -> (target as RakutenRewardBrowserActivity).onReloadClicked(v!!)
            1 -> (target as MissionClaimPresenter).apply {
                // ready is cleared before the close event is sent and the claim is dismissed.
                ready = false
                sendCloseEvent()
                dismissClaim()
            }
            2 -> (target as UnclaimItemFragment).moveToUnclaimTab(v!!)
            // A null activity fails the cast to MainActivity and throws.
            3 -> (target as LanguageChangeFragment).activity.also {
                (it as MainActivity).navigateBack()
            }
            4 -> (target as LoginErrorFragment).run {
                val connectivityManager = this.requireContext()
                    .getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                // hasNetwork stays false when the capabilities are null, for example when there is
                // no active network, so the tap then does nothing.
                var hasNetwork = false
                if (networkCapabilities != null) {
                    // Only cellular, Wi-Fi and Ethernet count as a usable connection
                    hasNetwork = when {
                        networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> true
                        networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        // The branches are tested in order, so capabilities with both VPN and
                        // Wi-Fi transport give true on the Wi-Fi branch before the VPN check is
                        // reached.
                        networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN) -> false
                        else -> false
                    }
                }
                // The loading view is shown and the reload button disabled before the fetch
                // starts; nothing in this branch turns them back.
                if (hasNetwork) {
                    (this.binding.errorLoadingView as ProgressBar).visibility = View.VISIBLE
                    (this.binding.reloadButton as FontableTextView).isEnabled = false
                    val jwtClient = AuthClientFactory.createClient(
                        this.requireContext(),
                        ClientConfigurator
                    )
                    // When the activity is detached, the fetch is skipped, but the loading view
                    // and disabled button set above stay as they are.
                    this.activity?.packageName?.also { packageName ->
                        this.viewModel.fetchOblaRiaActionCoroutine(packageName, jwtClient)
                    }
                }
            }
            5 -> (target as HighFiveFragment).run {
                // The tap hands over from the second animation to the third, then stops the
                // content view from taking further clicks.
                this.binding.secondAnimationView.visibility = View.GONE
                this.binding.thirdAnimationView.visibility = View.VISIBLE
                this.binding.thirdAnimationView.playAnimation()
                this.binding.contentView.isClickable = false
                // Tracking is skipped when services or ratService is null. The message id is
                // appended to the label, so messageId 42 gives "ptc_hitouch_modal-01_tap_app_42".
                this.services?.ratService?.trackClick(
                    "top",
                    "ptc_hitouch_modal-01_tap_app_${this.messageId}"
                )
            }
            6 -> (target as TorviDexPointInterestHalfModalFragment).run {
                val webViewService = this.urlNavigator
                val activity = this.activity
                val linkAction = TorviDexTermsLinkAction(this)
                // The terms link action runs only when both the navigator and the activity are
                // present; otherwise the tap is ignored.
                if (webViewService != null && activity != null) {
                    linkAction(webViewService, activity)
                }
            }
            7 -> (target as TutorialModalFragment).run {
                val webViewService = this.webViewService
                val activity = this.activity as MainActivity
                // The dialog is cancelled only after navigation has been requested. A missing
                // contentModel passes a null link to navigate.
                webViewService.navigate(activity, this.contentModel?.link)
                this.dialog?.cancel()
            }
            8 -> (target as GarveViaCardFragment).run {
                // Without cachedTarget (the previous article's link), neither screen tracking nor navigation happens.
                this.cachedTarget?.also {
                    this.trackScreen("ptc_app_top_media_old")
                    this.helper.navigate(requireActivity(), it)
                }
            }
            9 -> (target as WelvaRixFragment).run {
                val extraAction = this.welvaRixUIService
                val extraViewModel = this.welvaRixViewModel
                val activity = this.activity as MainActivity
                val webViewNavigator = this.webViewService
                // All three steps (binding flag, navigation and card-click tracking) happen only
                // when cardSubtitle is non-null, and that value is both the destination and the
                // tracked URL.
                extraViewModel.cardSubtitle?.also { cardSubtitleUrl ->
                    activity.isReceiverBound = true
                    webViewNavigator.navigate(activity, cardSubtitleUrl)
                    extraAction.analyticsService.trackCardClick(
                        "start_bonus",
                        emptyList(),
                        cardSubtitleUrl
                    )
                }
            }
            // The activity is reached through the controller's campaignListFragment and must be a
            // MainActivity.
            10 -> ((target as CampaignViewController).campaignListFragment.activity as MainActivity)
                .openWebBrowserFallback()
            11 -> (target as InAppWebViewFragment).run {
                // Pops this fragment's navigation back stack by one destination.
                this.findNavController().navigateUp()
            }
        }
    }
}
