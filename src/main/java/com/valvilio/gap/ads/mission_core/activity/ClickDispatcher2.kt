/*
 * One View.OnClickListener serves many screens. Each constructor records a numeric kind together
 * with the object it received, and onClick switches on that kind, casts the stored target back to
 * its type and runs that screen's action. Both fields are set once and never change, so the kind
 * always matches the target's type. The actions open web pages, store a language preference,
 * dismiss a dialog, navigate, reload campaign data, update a coaching state and start a login
 * coroutine.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.view.View
import app.campaign.CampaignListAdapter
import app.campaign.view.CampaignViewController
import norbelio.state.NorbeLioEvent
import coroutines.CoroutineHelper
import app.melbemex.NorbeLioController
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.AppLanguage
import jp.co.valvilio.cytevan.android.view.applanguage.LanguageChangeFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment
import androidx.navigation.fragment.NavHostFragment
import pointinfo.TorviDexRenewalLinkAction
import oblaria.OblaRiaActivityCoroutine

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class ClickDispatcher2 : View.OnClickListener {
    /**
     * Set only by the constructors to a value from 0 to 12. Kind 12 has no branch of its own and
     * reaches the else branch in onClick.
     */
    @JvmField
    val kind: Int

    /**
     * Typed as Any, so onClick must cast it back. Each cast depends on the constructor having
     * paired this target with the matching kind.
     */
    @JvmField
    val target: Any

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as RakutenRewardBrowserActivity).onForwardClicked(view)
            1 -> {
                val fragment = target as LanguageChangeFragment
                // When nothing is stored, the value read is Japanese. If English is already
                // stored, nothing is written and applyLanguageSetting is not called.
                val storedLanguage = fragment.sharedPref.getString("app_language_setting", AppLanguage.JAPANESE.value)
                val language = AppLanguage.ENGLISH
                if (!storedLanguage.equals(language.value)) {
                    val editor = fragment.sharedPref.edit()
                    editor.putString("app_language_setting", language.value)
                    // apply updates the in-memory preferences right away and writes to disk in the
                    // background, so applyLanguageSetting already sees English.
                    editor.apply()
                    fragment.applyLanguageSetting()
                }
            }
            // The handler always receives false here.
            2 -> (target as CampaignListAdapter).adapterDTO.stickyHeaderTouchListener.onStickyHeaderClick(false)
            3 -> {
                val fragment = target as PelriBexFragment
                // The fragment's activity must be a MainActivity, or the cast fails. The click is
                // tracked after navigate returns.
                fragment.webViewService.navigate(
                    fragment.activity as MainActivity,
                    "https://www.marketplace.example/?scid=wi_grp_gmx_ich_top-use2-velrizoTop_poiapp_app"
                )
                fragment.analyticsService.trackClick("top", "ptc_app_top_Velrizo")
            }
            4 -> {
                val fragment = target as TorviDexPointInterestHalfModalFragment
                val webViewService = fragment.urlNavigator
                val activity = fragment.activity
                // The link action is built before the null check, but it only runs when both
                // values are present.
                val block = TorviDexRenewalLinkAction(fragment)
                // Runs only when both the service and the activity are available.
                if (webViewService != null && activity != null) {
                    block.invoke(webViewService, activity)
                }
            }
            // If the fragment has no dialog, the safe call skips cancel and the click does
            // nothing.
            5 -> (target as TutorialModalFragment).dialog?.cancel()
            6 -> {
                val fragment = target as GarveViaCardFragment
                val mediaUrl = fragment.cachedSource
                // A null cachedSource skips both the screen tracking and the navigation.
                if (mediaUrl != null) {
                    fragment.trackScreen("ptc_app_top_media_new")
                    fragment.helper.navigate(fragment.requireActivity(), mediaUrl)
                }
            }
            7 -> {
                val fragment = target as WelvaRixFragment
                val welvaRixUIService = fragment.welvaRixUIService
                val welvaRixViewModel = fragment.welvaRixViewModel
                val activity = fragment.activity as MainActivity
                val webViewService = fragment.webViewService
                val url = welvaRixViewModel.startBonusUrl
                // Navigation and card-click tracking both need a non-null startBonusUrl. Tracking
                // sends an empty list alongside the URL.
                if (url != null) {
                    webViewService.navigate(activity, url)
                    welvaRixUIService.analyticsService.trackCardClick("start_bonus", emptyList(), url)
                }
            }
            8 -> {
                val fragment = target as ProceedLoginFragment
                // The button is disabled before the coroutine starts. Android delivers no clicks
                // to a disabled view, so this branch cannot run again from that button until
                // something re-enables it.
                fragment.proceedBinding.actionButton.isEnabled = false
                fragment.listener.setLoginEnabled(true)
                val viewModel = fragment.viewModelProceed
                val activity = fragment.activity as MainActivity
                // The coroutine is launched in a scope taken from the view model, not from the
                // fragment.
                CoroutineHelper.launch(CoroutineHelper.viewModelScope(viewModel)) { OblaRiaActivityCoroutine(viewModel, activity)() }
            }
            // Navigates with no arguments and no navigation options.
            9 -> (target as SettingsFragment).navController.navigate(
                R.id.action_nav_settings_to_copyRightFragment,
                null,
                null
            )
            10 -> {
                val controller = target as CampaignViewController
                // The cache is reset first, so getData runs after the reset.
                controller.campaignListFragment.resetApiCallCache()
                controller.campaignListFragment.getData()
            }
            11 -> (target as NorbeLioController).norbeLioUiService.coachingState.value = NorbeLioEvent.ShowEmpty
            else -> {
                // Handles kind 12, which only the InAppWebViewFragment constructor sets.
                val fragment = target as InAppWebViewFragment
                if (fragment.binding.webView.canGoBack()) {
                    fragment.binding.webView.goBack()
                    // Going back inside the web view shows the progress indicator for the reloaded
                    // page.
                    fragment.setProgressVisible(true)
                } else {
                    // When the web view has no history to go back to, the click pops the
                    // navigation back stack and leaves this screen.
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
        }
    }

    constructor(activity: RakutenRewardBrowserActivity) {
        kind = 0
        target = activity
    }

    constructor(fragment: LanguageChangeFragment) {
        kind = 1
        target = fragment
    }

    constructor(fragment: PelriBexFragment) {
        kind = 3
        target = fragment
    }

    constructor(fragment: TorviDexPointInterestHalfModalFragment) {
        kind = 4
        target = fragment
    }

    constructor(fragment: TutorialModalFragment) {
        kind = 5
        target = fragment
    }

    constructor(fragment: GarveViaCardFragment) {
        kind = 6
        target = fragment
    }

    constructor(fragment: WelvaRixFragment) {
        kind = 7
        target = fragment
    }

    constructor(fragment: ProceedLoginFragment) {
        kind = 8
        target = fragment
    }

    constructor(fragment: SettingsFragment) {
        kind = 9
        target = fragment
    }

    /**
     * The kind values do not follow the order of the constructors. This one uses 12, so its clicks
     * go to the else branch.
     */
    constructor(fragment: InAppWebViewFragment) {
        kind = 12
        target = fragment
    }

    constructor(controller: CampaignViewController) {
        kind = 10
        target = controller
    }

    constructor(adapter: CampaignListAdapter) {
        kind = 2
        target = adapter
    }

    constructor(controller: NorbeLioController) {
        kind = 11
        target = controller
    }
}
