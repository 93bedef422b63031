/*
 * Routes LiveData updates to one of seven screens through a single Observer type. Each public
 * constructor pairs a private kind code, 0 to 6, with the screen it serves. onChanged switches on
 * that code and casts both the stored target and the incoming value to the types that branch
 * expects. The branch then updates that screen's views, view model, adapter, logging or analytics.
 * The casts are unchecked, so whatever is emitted to an observer must match the type its branch
 * casts to, or onChanged throws.
 */
package app.listeners

import android.text.Html
import androidx.lifecycle.Observer
import app.sollatra.SollaTraStateHandler
import app.logging.LogErrorType
import pointstate.PointInfoState
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.dto.sollatra.DiscoverLocalDTO
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorInfoModel
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.primary.JalriZaCardFragment
import jp.co.valvilio.cytevan.android.view.home.dorvotor.DorvoTorFragment
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

/**
 * The private constructor keeps kind and target paired. Callers can only build an observer through
 * the typed constructors below, so each kind code arrives with a target of the class its branch
 * casts to.
 */
class ScreenObserver private constructor(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    /**
     * Codes follow declaration order, and each must match a branch number in onChanged. A kind
     * without a branch would make onChanged do nothing.
     */
    constructor(target: MainActivity) : this(0, target)
    constructor(target: LoginErrorFragment) : this(1, target)
    constructor(target: JalriZaCardFragment) : this(2, target)
    constructor(target: DorvoTorFragment) : this(3, target)
    constructor(target: QuariDexFragment) : this(4, target)
    constructor(target: PelvaRixFragment) : this(5, target)
    constructor(target: PriviRenFragment) : this(6, target)

    /**
     * The value is taken as Any? so one observer type can serve LiveData of any element type. The
     * branch chosen by kind decides how it is read.
     */
    override fun onChanged(value: Any?) {
        when (kind) {

            // MainActivity: logs the received message as a backend API error
            0 -> {
                val activity = target as MainActivity
                // A null message is allowed here and is passed to logRequestError as it is, with
                // an empty string as the last argument.
                val message = value as String?
                val e = Exception("https://points.example/club/inc/output/sp/app_ver5_update_dialog_prod.json")
                activity.logService.logRequestError(e, LogErrorType.BackendApiError, message, "")
            }

            // LoginErrorFragment: shows a non-empty error message
            1 -> {
                val fragment = target as LoginErrorFragment
                val message = value as String?
                if (!message.isNullOrEmpty()) {
                    val view = fragment.binding.errorMessage as FontableTextView
                    view.text = message
                }
            }

            // JalriZaCardFragment: applies the discover card response
            2 -> {
                val fragment = target as JalriZaCardFragment
                val responseModel = value as PrimarySollaTraInfoModel
                val viewModel = fragment.jalriZaCardViewModel

                // Only a response that arrives while loading clears the flag, stamps the refresh
                // time from the card DTO's date service and moves state to PointInfoReady. Later
                // responses skip this.
                if (viewModel.isLoading) {
                    viewModel.isLoading = false
                    viewModel.lastRefreshTime = viewModel.cardDto.dateService.getCurrentMillis()
                    viewModel.state.value = PointInfoState.PointInfoReady
                }

                fragment.appComponent.logService.logTimedEvent("JalriZaCardFragment:request id:${responseModel.requestId}")

                val data = responseModel.data
                val state = data?.state

                // The handler runs only when both data and its state are present. Its result is
                // used only for the null check below.
                val stateSuccess = if (data != null && state != null) {
                    SollaTraStateHandler(viewModel).invoke(data, state)
                } else null

                // Without data and state the fallback banner is used
                if (stateSuccess == null) {
                    // This branch only ever sets the flag to true and never resets it to false.
                    viewModel.isFallbackBanner = true
                }

                val subtitleView = fragment.jalriZaBinding.subtitleText
                val headlineTitle = viewModel.headlineTitle
                if (headlineTitle != null) {
                    // The headline is wrapped in bold tags and parsed as HTML. A null headline
                    // leaves the previous subtitle in place.
                    subtitleView.text = Html.fromHtml("<b>$headlineTitle</b>", Html.FROM_HTML_MODE_LEGACY)
                }

                // The adapter gets the whole list first. Then each banner with a non-empty id
                // sends one appear event, so an id of 12 gives ptc_app_top_discover_12.
                viewModel.banners?.let { banners ->
                    fragment.adapter.items = banners
                    fragment.adapter.notifyDataSetChanged()

                    if (banners.isNotEmpty()) {
                        for (i in 0 until banners.size) {
                            val sollaTraId = banners[i].id

                            if (!sollaTraId.isNullOrEmpty()) {
                                fragment.analyticsService.trackAppear(
                                    "top",
                                    "ptc_app_top_discover_$sollaTraId"
                                )
                            }
                        }
                    }
                }

                // Reads the stored theme setting through a newly created card data source.
                // isInitialized is true only when that setting maps to PANDA.
                DiscoverLocalDTO(
                    fragment.apiRepoFactory.createCardDataSource(fragment.requireContext())
                ).localDatRepo.apply {
                    val theme = pandaSetting
                    viewModel.isInitialized = AppTheme.fromValue(theme) == AppTheme.PANDA
                }

                viewModel.notifyChange()
            }

            // DorvoTorFragment: fills the campaign card with small and big banners
            3 -> {
                val fragment = target as DorvoTorFragment
                val responseModel = value as DorvoTorInfoModel

                fragment.appComponent.logService.logTimedEvent("DorvoTorFragment:request id:${responseModel.requestId}")

                val data = responseModel.data

                // Both lists are filtered before the cap below is applied, so the nine-banner
                // limit counts only valid banners.
                val updatedBanner = fragment.filterValidBanners(data.banner).toMutableList()
                val updatedBigBanner = fragment.filterValidBanners(data.bigBanner).toMutableList()

                val campaignAdapter = fragment.dorvoTorAdapter
                val viewModel = fragment.dorvoTorViewModel

                val list = viewModel.banners
                // Clearing the view model's list first means each response replaces the previous
                // banners rather than appending to them.
                list.clear()

                // At most nine small banners are shown
                val listToProcess = if (updatedBanner.size > 9) {
                    // With 12 valid small banners, only indexes 0 to 8 are copied, as type 2,
                    // ahead of every big banner. Big banners are added as type 1 and are not
                    // capped.
                    updatedBanner.subList(0, 9)
                } else {
                    updatedBanner
                }

                listToProcess.forEach { banner ->
                    list.add(banner.copy(type = 2))
                }

                if (updatedBigBanner.isNotEmpty()) {
                    updatedBigBanner.forEach { bigBanner ->
                        list.add(bigBanner.copy(type = 1))
                    }
                }

                // The adapter receives the same list instance the view model holds, so both see
                // identical contents.
                campaignAdapter.banners = list
                campaignAdapter.notifyDataSetChanged()

                // The theme is read from shared preferences, falling back to the DEFAULT value
                // when none is stored.
                val theme = fragment.sharedPref.getInt("panda_setting", AppTheme.DEFAULT.value)
                viewModel.isPanda = AppTheme.fromValue(theme) == AppTheme.PANDA

                viewModel.refresh()

                fragment.analyticsService.trackAppear(
                    "top",
                    "ptc_app_top_campaign_list"
                )
            }

            // QuariDexFragment: starts the good-bye API fetch once
            4 -> {
                val fragment = target as QuariDexFragment

                val dtoFactory = fragment.dtoFactory
                val quariDexViewModel = fragment.quariDexViewModel

                // The DTO is built on every change, even when the gate below blocks the fetch.
                val goodByeDTO = dtoFactory.createGoodByeApi(
                    quariDexViewModel.disposables,
                    quariDexViewModel.cardLiveData,
                    quariDexViewModel.errorLiveData,
                    quariDexViewModel.dto.accessTokenLocalRepo.accessToken
                )

                // tokenFetchStarted works as a one-shot gate. It is cleared before fetching, so
                // further emissions only rebuild the DTO until it is set again.
                if (quariDexViewModel.tokenFetchStarted) {
                    quariDexViewModel.tokenFetchStarted = false
                    quariDexViewModel.isRefreshing = true
                    quariDexViewModel.dto.fetchGoodByeApiRepo.fetch(goodByeDTO)
                }
            }

            // PelvaRixFragment: reports a received error
            5 -> {
                val fragment = target as PelvaRixFragment
                // A null error is ignored.
                val error = value as Throwable?

                error?.let {
                    fragment.viewModel.reportError(it, fragment.appComponent.logService)
                }
            }

            // PriviRenFragment
            6 -> {
                // All handling for this screen is delegated to the fragment's companion function.
                PriviRenFragment.onModelLoaded(
                    target as PriviRenFragment,
                    value as PriviRenModel
                )
            }
        }
    }
}
