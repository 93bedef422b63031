/*
 * Routes taps from a dozen unrelated screens through one View.OnClickListener. Each public
 * constructor stores a fixed integer code with its target, and onClick switches on that code,
 * casts the target back to the matching type and runs that screen's handler. Most handlers work by
 * reading and writing the target's own fields, services and view models. The code and target are
 * set once and never change, so a given listener instance always runs the same branch. Several
 * branches cast the host activity to MainActivity, so those targets must live inside it.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.content.SharedPreferences
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import app.campaign.view.CampaignViewController
import app.melbemex.NorbeLioController
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentDialog
import norbelio.state.NorbeLioEvent
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.common.Constant.AppLanguage
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.view.applanguage.LanguageChangeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.notificationbox.NotificationBoxFragment
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment
import kotlinx.coroutines.launch
import cache.AccessTokenCacheSource
import app.model.Answer
import notificationbox.listeners.NotificationBoxController

/**
 * Shared click listener for several screens; [kind] selects which handler runs for [target].
 */
class ClickDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    /**
     * Each constructor pins one code from 0 to 11 to one target type. Because the primary
     * constructor is private, no other pairs can be built, so each cast in onClick matches its
     * code. Code 11 has no branch of its own and reaches the else arm.
     */
    constructor(activity: RakutenRewardBrowserActivity) : this(0, activity)
    constructor(dialog: ConsentDialog) : this(1, dialog)
    constructor(controller: NotificationBoxController) : this(11, controller)
    constructor(fragment: LanguageChangeFragment) : this(2, fragment)
    constructor(fragment: HomeFragment) : this(3, fragment)
    constructor(fragment: PelriBexFragment) : this(4, fragment)
    constructor(fragment: TorviDexPointInterestHalfModalFragment) : this(5, fragment)
    constructor(fragment: GarveViaCardFragment) : this(6, fragment)
    constructor(fragment: NotificationBoxFragment) : this(7, fragment)
    constructor(fragment: SettingsFragment) : this(8, fragment)
    constructor(controller: CampaignViewController) : this(9, controller)
    constructor(controller: NorbeLioController) : this(10, controller)

    /**
     * Only codes 0 and 1 use the view argument, and they pass it on with a non-null assertion;
     * every other branch ignores it.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as RakutenRewardBrowserActivity).onBackClicked(v!!)
            1 -> with(ConsentDialog) { (target as ConsentDialog).onCancelClicked(v!!) }
            2 -> {
                val fragment = target as LanguageChangeFragment
                // The comparison is case-sensitive, with Japanese as the default, so a missing
                // setting counts as Japanese and the tap does nothing. Any other stored value is
                // overwritten with Japanese, and then the fragment applies the language again.
                if (!fragment.sharedPref.getString("app_language_setting", AppLanguage.JAPANESE.value).equals(
                        AppLanguage.JAPANESE.value,
                        ignoreCase = false
                    )
                ) {
                    val editor = fragment.sharedPref.edit()
                    editor.putString("app_language_setting", AppLanguage.JAPANESE.value)
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so any later read of these preferences already sees Japanese.
                    editor.apply()
                    fragment.applyLanguageSetting()
                }
            }
            3 -> {
                val fragment = target as HomeFragment
                // The click is logged on every tap, before the drawer is toggled, whether it then
                // opens or closes.
                fragment.appComponent.ratService.trackClick("top", "ptc_app_top_header_menu")
                if (fragment.homeBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    fragment.homeBinding.drawerLayout.closeDrawers()
                } else {
                    val drawerLayout = fragment.homeBinding.drawerLayout
                    // Throws IllegalArgumentException when the layout has no start-gravity drawer.
                    drawerLayout.openDrawer(GravityCompat.START, true)
                    // This runs only when a badge drawable exists: it records the drawer click in
                    // preferences and hides the badge. With no badge, nothing is stored.
                    fragment.drawerBadgeDrawable?.let {
                        val editor: SharedPreferences.Editor = fragment.sharedPref.edit()
                        editor.putBoolean("home_drawer_click", true)
                        editor.apply()
                        it.setBadgeBoolean(false)
                    }
                }
            }
            4 -> {
                val fragment = target as PelriBexFragment
                // Opens the purchase-history page in the web view service and then logs the click;
                // the cast needs the fragment to be attached to MainActivity.
                fragment.webViewService.navigate(
                    (fragment.activity as MainActivity),
                    "https://order.shop.example/?scid=wi_grp_gmx_ich_top-use2-purcHistory_poiapp_app"
                )
                fragment.analyticsService.trackClick("top", "ptc_app_top_Velrizo_purchase_history")
            }
            5 -> {
                val fragment = target as TorviDexPointInterestHalfModalFragment
                // With no view model, only the click tracking at the end of this branch runs.
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    val accessTokenApiDTO = fragment.injector.createAccessTokenApi(
                        fragment.requireContext(),
                        viewModel.compositeDisposable,
                        viewModel.accessTokenState,
                        viewModel.errorState
                    )
                    // Both DTOs are built up front with the token currently stored. The age
                    // check below decides whether that token is used directly or the session is
                    // refreshed first.
                    val accessToken = viewModel.torviDexViewModelDTO.accessTokenLocalRepo.accessToken
                    val torviDexApiDTO = PointInterestTorviDexApiDTO(
                        accessToken,
                        viewModel.compositeDisposable,
                        fragment.injector.createDepositApi(),
                        AccessTokenCacheSource(),
                        viewModel.torviDexApiModel,
                        viewModel.errorState,
                        true
                    )
                    // The screen shows Loading before the age check, so each path below either
                    // keeps that state (refresh or fetch) or sets it back to Initial when there is
                    // no token.
                    viewModel.screenState.value = TorviDexScreenStates.Loading
                    val savedTime = viewModel.torviDexViewModelDTO.accessTokenLocalRepo.saveTime
                    // The date service compares the token's saved time with the current millis. If
                    // it reports the token as too old, the work moves to a coroutine in the view
                    // model's scope and the click returns at once.
                    if (viewModel.torviDexViewModelDTO.dateService.isOverThirtyMinutes(
                            savedTime,
                            viewModel.torviDexViewModelDTO.dateService.getCurrentMillis()
                        )
                    ) {
                        // The stored token is stale: refresh it before depositing.
                        viewModel.viewModelScope.launch {
                            viewModel.refreshTokenAndDeposit(accessTokenApiDTO, torviDexApiDTO)
                        }
                    } else if (torviDexApiDTO.accessToken.isNotEmpty()) {
                        // The state is already Loading from above; the fetch uses the stored token
                        // held in torviDexApiDTO as it is.
                        viewModel.screenState.value = TorviDexScreenStates.Loading
                        viewModel.torviDexViewModelDTO.torviDexApiDTOIGenericRemoteRepo.fetch(torviDexApiDTO)
                    } else {
                        // A token that is fresh but empty leaves nothing to send, so the screen
                        // goes back to its initial state and no request is made.
                        viewModel.screenState.value = TorviDexScreenStates.Initial
                    }
                }
                // This runs on every tap, whether or not the block above ran. The safe call skips
                // it when the tracker is null.
                fragment.eventTracker?.trackClick("top", "ptc_app_top_interest_start_modal")
            }
            6 -> {
                val fragment = target as GarveViaCardFragment
                // Does nothing when no source is cached; otherwise it logs the screen event before
                // handing the source to the helper for navigation.
                fragment.cachedSource?.let { source ->
                    fragment.trackScreen("ptc_app_top_media_new")
                    fragment.helper.navigate(fragment.requireActivity(), source)
                }
            }
            // Codes 7, 9 and 11 all reach the hosting MainActivity through their target: 7 and 9
            // navigate back, and 11 opens the browser fallback.
            7 -> {
                val fragment = target as NotificationBoxFragment
                (fragment.activity as MainActivity).navigateBack()
            }
            8 -> {
                val fragment = target as SettingsFragment
                // Opens the notice page in the web view; unlike code 4, it logs no click event.
                fragment.webViewService.navigate(
                    fragment.requireActivity(),
                    "https://www.company.example/aboutus/am/notice.html"
                )
            }
            9 -> {
                val controller = target as CampaignViewController
                (controller.campaignListFragment.activity as MainActivity).navigateBack()
            }
            10 -> {
                val controller = target as NorbeLioController
                // A panda floating on the left takes precedence: the tap only triggers the expansion
                // and submits nothing. Otherwise anything happens only while the answer button (the
                // header's arrow icon, see setButtonEnabled) is enabled.
                if (controller.norbeLioUiService.uiStateFlow.value.coachingAnimationViewDTO.isPandaFloatingLeft.value) {
                    controller.norbeLioUiService.coachingState.value = NorbeLioEvent.TriggerExpansionFromLeftToRight(Answer.NO)
                } else if (controller.homeFragment.homeBinding.headerInclude.arrowIcon.isEnabled) {
                    // These steps run in order: disable the button with NO, reset coaching, submit
                    // YES, advance a step, then pick the next event. isCompleted is checked after
                    // nextStep, so if advancing finished the sequence, Reset is sent; otherwise
                    // Refresh is sent.
                    controller.norbeLioUiService.coachingController?.controller?.setButtonEnabled(Answer.NO)
                    controller.norbeLioUiService.resetCoaching()
                    controller.norbeLioViewModel.submitAnswer(Answer.YES)
                    controller.norbeLioViewModel.nextStep()
                    if (controller.norbeLioViewModel.isCompleted()) {
                        controller.norbeLioUiService.coachingState.value = NorbeLioEvent.Reset
                    } else {
                        controller.norbeLioUiService.coachingState.value = NorbeLioEvent.Refresh
                    }
                }
            }
            else -> {
                // Only code 11 reaches this arm, since the constructors produce no other code.
                val controller = target as NotificationBoxController
                (controller.notificationBoxFragment.activity as MainActivity).openWebBrowserFallback()
            }
        }
    }
}
