/*
 * Receives observed changes for thirteen unrelated screen owners through one Observer class. Each
 * secondary constructor pins a fixed tag, 0 to 12, to its owner type. Because the primary
 * constructor is private, those are the only tags that can exist, so the else branch serves only
 * the NorbeLioController. onChanged switches on the tag, casts target and value back to the types
 * that owner expects, and calls into the owner's view model, services or views. Most branches act
 * only on a non-null value, but tags 0, 2, 5, 8, 10 and 11 also run on null.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import android.text.Html
import android.webkit.URLUtil

import androidx.lifecycle.Observer

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.splash2.SplashImagePrefetcher
import app.splash2.SplashPresenter
import app.melbemex.NorbeLioController
import app.logging.LogErrorType
import pelvarix.LotteryImageLoadListener
import pointstate.PointInfoState

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import jp.co.valvilio.cytevan.android.view.splash.SplashFragment

import kotlin.Pair

// Shared observer; the tag selects which owner's handling is applied to a change.
class TabFragmentObserver private constructor(val tag: Int, val target: Any) : Observer<Any?> {

    /**
     * Each constructor's tag must match the branch in onChanged that casts target back to this
     * constructor's parameter type, so renumbering only one side causes a ClassCastException.
     */
    constructor(fragment: RakutenRewardUnclaimFragment) : this(0, fragment)

    constructor(fragment: CampaignListFragment) : this(1, fragment)

    constructor(fragment: CybeDexCardFragment) : this(2, fragment)

    constructor(fragment: CyroVanCardFragment) : this(3, fragment)

    constructor(fragment: PelvaRixFragment) : this(4, fragment)

    constructor(fragment: PriviRenFragment) : this(5, fragment)

    constructor(fragment: TorviDexPointInterestHalfModalFragment) : this(6, fragment)

    constructor(fragment: GarveViaCardFragment) : this(7, fragment)

    constructor(fragment: ZenviRioFragment) : this(8, fragment)

    constructor(fragment: WelvaRixFragment) : this(9, fragment)

    constructor(fragment: SplashFragment) : this(10, fragment)

    constructor(presenter: SplashPresenter) : this(11, presenter)

    /**
     * Tag 12 has no explicit branch and is handled by else.
     */
    constructor(controller: NorbeLioController) : this(12, controller)

    /**
     * The value's type depends on the tag, so each branch casts value to what its owner observes. A
     * mismatched value throws ClassCastException, while the nullable casts let null through.
     */
    override fun onChanged(value: Any?) {
        when(tag) {
            0 -> {
                // Generic type arguments are erased, so this cast checks only that the value is a
                // Pair; a Pair holding other element types fails only later, where its contents
                // are used.
                @Suppress("UNCHECKED_CAST")
                (target as RakutenRewardUnclaimFragment).unclaimedMissionsLoaded(value as Pair<List<MissionAchievementData>, RakutenRewardUnclaimFragment.SortOrder>?)
            }
            1 -> {
                val target = target as CampaignListFragment
                val model = value as AccessTokenModel?
                if (model != null) {
                    // The observed token model only triggers the fetch; the token actually sent is
                    // read from accessTokenLocalRepo.
                    val campaignListApiDTO =
                        target.campaignSubscriptionService.createCampaignListApiDTO(
                            target.campaignListViewModel.disposables,
                            target.campaignListViewModel.campaignListLiveData,
                            target.campaignListViewModel.errorLiveData,
                            target.campaignListViewModel.campaignListViewModelDTO.accessTokenLocalRepo.accessToken
                        )
                    target.campaignListViewModel.fetchCampaignList(campaignListApiDTO)
                }
            }
            2 -> {
                val target = target as CybeDexCardFragment
                // A null error is passed straight to onLoadError, unlike the other error branches,
                // which ignore null.
                val error = value as Throwable?
                target.onLoadError(error)
            }
            3 -> {
                val target = target as CyroVanCardFragment
                val error = value as Throwable?
                if (error != null) {
                    target.viewModel.handleError(error, target.appComponent.logService)
                }
            }
            4 -> {
                val target = target as PelvaRixFragment
                val model = value as PelvaRixModel?
                if (model != null) {
                    target.viewModel.translationStart()
                    target.appComponent.logService.logTimedEvent("PelvaRixFragment:request id:${model.requestId}")
                    // When model.data is null, isEntered and cachedValue become null and the title
                    // is left unchanged. A null backgroundImage then fails isNetworkUrl, so the
                    // image state is invalidated.
                    target.isEntered = model.data?.hasEntered
                    target.cachedValue = model.data?.transitionUrl
                    target.viewModel.updateState(model, null)
                    val titleView = target.pelvaRixBinding.lotteryTitle
                    val title = model.data?.title
                    if (title != null) {
                        // The title is parsed as HTML inside a bold tag, so markup already in it
                        // is rendered rather than shown as text.
                        titleView.text = Html.fromHtml("<b>$title</b>", Html.FROM_HTML_MODE_LEGACY)
                    }
                    val backgroundImage = model.data?.backgroundImage
                    // Only an http or https URL that imageLoader accepts as PNG is loaded;
                    // anything else, including null, falls through to
                    // invalidateCurrentImageLoaded.
                    if (URLUtil.isNetworkUrl(backgroundImage)
                        && target.imageLoader.isPng(backgroundImage)
                    ) {
                        // The let block's value is the postDelayed result. A null mainHandler
                        // therefore makes it null, and the elvis branch runs
                        // invalidateCurrentImageLoaded even though the load was started.
                        backgroundImage?.let { imageUrl ->
                            target.imageLoader.loadImageWithListener(
                                target.requireContext(),
                                imageUrl,
                                target.pelvaRixBinding.iconLeft,
                                R.drawable.default_image,
                                LotteryImageLoadListener(target)
                            )
                            // Removing any pending post of dataLoadTask first keeps a single run
                            // queued, 8000 ms after the latest change.
                            target.mainHandler?.removeCallbacks(target.dataLoadTask)
                            target.mainHandler?.postDelayed(target.dataLoadTask, 8000L)
                        } ?: target.viewModel.invalidateCurrentImageLoaded(null, null)
                        // Returning here skips the invalidate below once a load has been started.
                        return
                    }
                    target.viewModel.invalidateCurrentImageLoaded(null, null)
                }
            }
            5 -> {
                // The star projections make this cast checked only as Pair, so no suppression is
                // needed; a null value is forwarded as is.
                PriviRenFragment.onImageModelPairChanged(target as PriviRenFragment, value as Pair<*, *>?)
            }
            6 -> {
                val target = target as TorviDexPointInterestHalfModalFragment
                val error = value as Throwable?
                if (error != null) {
                    // Any error resets the screen state to Initial; if viewModel or screenState is
                    // null, the reset is skipped.
                    target.viewModel?.screenState?.value =
                        TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Initial
                }
            }
            7 -> {
                val target = target as GarveViaCardFragment
                val error = value as Throwable?
                if (error != null) {
                    target.viewModel.handleError(error, target.appComponent.logService)
                }
            }
            8 -> {
                val target = target as ZenviRioFragment
                // The observed value is never read, so every change, null included, starts a fetch
                // with the view model's current token.
                val zenviRioDTO =
                    target.providerModule.createZenviRioDto(target.viewModel.disposables,
                        target.viewModel.benefitsLiveData,
                        target.viewModel.errorEvent,
                        target.viewModel.zenviRioViewModelDTO.accessTokenLocalRepo.accessToken)
                target.viewModel.zenviRioViewModelDTO.fetchZenviRioApiRepo.fetch(zenviRioDTO)
            }
            9 -> {
                val target = target as WelvaRixFragment
                val error = value as Throwable?
                if (error != null) {
                    target.welvaRixViewModel.handleError(error, target.appComponent.logService)
                    // The error view is shown only after handleError has run.
                    target.welvaRixUIService.showErrorView()
                }
            }
            10 -> {
                val target = target as SplashFragment
                val result = value as OBLARIAActionResult?
                target.isResultReceived = true
                target.actionResult = result
                if (target.isDisplayed) {
                    target.handleActionResult(result)
                }
            }
            11 -> {
                val target = target as SplashPresenter
                // The prefetch runs in the activity's lifecycleScope, so it is cancelled when that
                // activity is destroyed; a null model is passed on unchanged.
                val model = value as RalsaRioApiModel?
                target.activity.lifecycleScope.launch { SplashImagePrefetcher(target, model).prefetch() }
            }
            else -> {
                val target = target as NorbeLioController
                val error = value as Throwable?
                if (error != null) {
                    val vm = target.norbeLioViewModel
                    val logService = vm.dependencies.appComponent.logService
                    // If logService is null, the error is not logged, but the card still moves to
                    // the error state.
                    logService?.logRequestError(
                        Exception(error),
                        LogErrorType.BackendApiError,
                        error.message,
                        ""
                    )
                    // A Throwable with no message yields an ErrorState holding an empty string.
                    vm.cardState.value = PointInfoState.ErrorState(
                            error.message.orEmpty()
                        )
                }
            }
        }
    }
}
