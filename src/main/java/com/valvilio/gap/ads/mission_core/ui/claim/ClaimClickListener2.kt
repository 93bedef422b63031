package com.valvilio.gap.ads.mission_core.ui.claim

import android.view.View
import app.campaign.view.CampaignViewController
import app.logging.LogErrorType
import app.model.VisibilityState
import app.rat.RatTracker
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPointActivity
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.HighFiveLottieState
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.copyrights.CopyrightsFragment
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.norbelio.highfive.HighFiveFragment
import jp.co.valvilio.cytevan.android.view.home.inappmessage.InAppMessageFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment

/**
 * Every public constructor funnels into this private one, so only the listed types can become a
 * target, and onClick's `when` has one branch for each of them.
 */
class ClaimClickListener2 private constructor(val target : Any) : View.OnClickListener {

    constructor(target: MissionClaimPresenter) : this(target as Any)

    constructor(target: RakutenRewardPointActivity) : this(target as Any)

    constructor(target: CampaignListFragment) : this(target as Any)

    constructor(target: CopyrightsFragment) : this(target as Any)

    constructor(target: LoginErrorFragment) : this(target as Any)

    constructor(target: HomeFragment) : this(target as Any)

    constructor(target: HighFiveFragment) : this(target as Any)

    constructor(target: InAppMessageFragment) : this(target as Any)

    constructor(target: PelvaRixFragment) : this(target as Any)

    constructor(target: TorviDexPointInterestHalfModalFragment) : this(target as Any)

    constructor(target: GarveViaCardFragment) : this(target as Any)

    constructor(target: WelvaRixFragment) : this(target as Any)

    constructor(target: SettingsFragment) : this(target as Any)

    constructor(target: InAppWebViewFragment) : this(target as Any)

    constructor(target: CampaignViewController) : this(target as Any)

    /**
     * The dispatch uses the target's runtime type. The clicked view is only passed on in the
     * RakutenRewardPointActivity branch.
     */
    override fun onClick(view: View) {
        when (target) {
            is MissionClaimPresenter -> {
                // Clears ready before reporting the close. dismissClaim does nothing until
                // closeClaim has run, so an earlier click only sends the close event.
                target.ready = false
                target.sendCloseEvent()
                target.dismissClaim()
            }
            is RakutenRewardPointActivity -> {
                RakutenRewardPointActivity.handleClick(target, view)
            }
            is CampaignListFragment -> {
                    // The click is ignored when the fragment has no activity, the activity is not
                    // MainActivity, or the service is null.
                    val activity = target.activity
                    if (activity is MainActivity) {
                        activity.getEvnerenSdkUIService()?.let {
                            val link = it.currentLinkUrl()
                            // The result is Unit when a link was opened and null when
                            // currentLinkUrl was null. Only the null case is logged. The click log
                            // and the resets happen only when a link exists, before it is opened.
                            val nativeSdkUIView = if (link == null) null else {
                                it.logClickEvent()
                                it.resetFetchTimestamp()
                                it.resetLocalFlag()
                                target.webViewService.openExternal(
                                    target.requireActivity(),
                                    link,
                                    target.loggerService
                                )
                                Unit
                            }
                            if (nativeSdkUIView == null) {
                                target.loggerService.logException(
                                    Exception("Evneren web link is null"),
                                    LogErrorType.UnexpectedError
                                )
                            }
                        }
                    }
            }
            is CopyrightsFragment -> {
                    (target.activity as MainActivity).navigateBack()
            }
            is LoginErrorFragment -> {
                    (target.activity as MainActivity).openWebBrowserFallback()
            }
            is HomeFragment -> {
                // Same handling as the CampaignListFragment branch.
                val activity = target.activity
                if (activity is MainActivity) {
                    activity.getEvnerenSdkUIService()?.let {
                        val link = it.currentLinkUrl()
                        val nativeSdkUIView = if (link == null) null else {
                            it.logClickEvent()
                            it.resetFetchTimestamp()
                            it.resetLocalFlag()
                            target.webViewService.openExternal(
                                target.requireActivity(),
                                link,
                                target.appComponent.logService
                            )
                            Unit
                        }
                        if (nativeSdkUIView == null) {
                            target.appComponent.logService.logException(
                                Exception("Evneren web link is null"),
                                LogErrorType.UnexpectedError
                            )
                        }
                    }
                }
            }
            is HighFiveFragment -> {
                target.run {
                    // Tracking happens only for the before and after states, with messageId
                    // appended to the label. A null or other state skips tracking.
                    lottieState?.let {
                        when (it) {
                            HighFiveLottieState.BEFORE_HIGH_FIVE -> {
                                services?.ratService?.trackClick(
                                    "top",
                                    "ptc_hitouch_modal-01_close_app_" + messageId
                                )
                            }
                            HighFiveLottieState.AFTER_HIGH_FIVE -> {
                                services?.ratService?.trackClick(
                                    "top",
                                    "ptc_hitouch_modal-02_close_app_" + messageId
                                )
                            }
                            else -> {
                                //no-op
                            }
                        }
                    }
                        // Runs whatever lottieState is, including null.
                        backToHomeScreen(services?.logService)

                }
            }
            is InAppMessageFragment -> {
                    // Flips the flag, then passes its inverse, so the view is minimized exactly
                    // when it is not visible on start. For example, true becomes false and
                    // updateMinimize(true) is called.
                    target.isVisibleOnStart = !target.isVisibleOnStart
                    target.viewModel.updateMinimize(!target.isVisibleOnStart)
            }
            is PelvaRixFragment -> {
                target.run {
                    // Uses `== false`, so a null isEntered does not navigate. cachedValue must
                    // also be non-null and non-empty.
                    if (isEntered == false) {
                        cachedValue?.let { value ->
                            if (value.isNotEmpty()) {
                                webViewService.navigate(requireActivity(), value)
                                // Marked clicked only after navigate has been called.
                                target.viewModel.clicked = true
                            }
                        }
                    }
                }
            }
            is TorviDexPointInterestHalfModalFragment -> {
                target.closeModal()
            }
            is GarveViaCardFragment -> {
                // Nothing happens without a cachedTarget. The screen is tracked before navigating.
                target.cachedTarget?.let { url ->
                    target.trackScreen("ptc_app_top_media_old")
                    target.helper.navigate(target.requireActivity(), url)
                }
            }
            is WelvaRixFragment -> {
                val manager = target.welvaRixUIService

                val viewModel = target.welvaRixViewModel

                // Navigate to external link on web view
                val currentActivity = target.activity as MainActivity
                val webViewService = target.webViewService

                // The flag is already true when navigate runs. Tracking comes after navigate, so
                // it is skipped if navigate throws.
                currentActivity.isReceiverBound = true
                webViewService.navigate(currentActivity, viewModel.sbcEventUrl)
                manager.analyticsService.trackClick(
                    "top",
                    "ptc_app_top_sbc_entry"
                )
            }
            is SettingsFragment -> {
                // Passes no arguments and no navigation options.
                target.navController.navigate(
                    R.id.action_nav_settings_to_languageChangeFragment,
                    null,
                    null
                ) // navigate to language change fragment
            }
            is CampaignViewController -> {
                target.setVisibilityState(VisibilityState.HIDE)
            }
            is InAppWebViewFragment -> {
                target.checkNetworkConnection()
            }
        }
    }
}
