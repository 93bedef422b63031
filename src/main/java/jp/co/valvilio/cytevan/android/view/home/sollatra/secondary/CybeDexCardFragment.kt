/*
 * Shows a single-column list of banner cards inside a parent HomeFragment, switching between a
 * shimmer placeholder and the list. initDataForFragment builds the view model through a custom
 * factory, binds it and sets up the adapter, and onViewCreated then observes the view model's
 * info, access-token and error LiveData, so both must have run before any load. Loading starts
 * once through startDataLoad, and after that each onResume calls getData again. getData checks
 * connectivity, skips calls made within a minute of the last fetch, and either exchanges a token
 * older than thirty minutes or fetches banners directly. Results come back through the observers:
 * a new token triggers the fetch, info fills the adapter, and errors are logged and posted to the
 * view model's state.
 */
package jp.co.valvilio.cytevan.android.view.home.sollatra.secondary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.decoration.SpacingItemDecoration
import app.discover.card.CybeDexCardCollector
import app.discover.card.CybeDexModule
import app.discover.secondary.SecondarySollaTraUseCase
import app.di2.AppServices
import app.rat.RatTracker
import app.util.ImageUrlHelper
import app.webview.UrlNavigator
import app.databinding.SecondaryListBinding
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import pointstate.PointInfoState
import app.pushhistory.AuthManager
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import app.logging.LogErrorType
import cache.AccessTokenCacheSource
import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import datetime.DateHelper
import discover.CybeDexAdapter
import home.push.ErrorMessagePoster
import cybedex.viewmodel.SecondarySollaTraViewModel
import cybedex.viewmodel.LoadBannersLambda
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.sollatra.DiscoverLocalDTO
import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraCardViewModelDTO
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

/**
 * Acts as the CommonWebViewListener handed to the adapter, so link clicks in banner items arrive
 * at onClickLink.
 */
class CybeDexCardFragment : BaseHomeFragment(), CommonWebViewListener {
    lateinit var cybeDexCardViewModel: SecondarySollaTraViewModel
    lateinit var cybeDexBinding: SecondaryListBinding
    lateinit var oblaRiaService: AuthManager
    lateinit var webViewService: UrlNavigator
    lateinit var commonUIService: ViewVisibilityUtil
    lateinit var analyticsService: RatTracker
    lateinit var appComponent: AppServices
    /**
     * Used in several places to build local preferences and the banner request DTO.
     */
    val repositoryFactory = CybeDexModule()
    /**
     * Guards notifyFragmentLoaded so the parent is told at most once per fragment instance;
     * onCreate resets it.
     */
    var isFragmentLoaded = false
    /**
     * Remembers whether the parent was last told of an error, so repeated calls with the same
     * outcome send no further notification.
     */
    var isCardError = false
    var isDataLoaded = false
    /**
     * Set only by startDataLoad; once true, onResume reloads and onViewCreated no longer shows the
     * shimmer.
     */
    var isDataLoadStarted = false
    var hasLoadedOnce = false
    lateinit var adapter: CybeDexAdapter

    /**
     * The first branch needs all three conditions: shouldBeError true, hasData false and the flag
     * already set. The second runs whenever shouldBeError is false and the flag is clear. Any
     * other combination, such as getData's (true, true), changes nothing.
     */
    fun updateCardErrorState(shouldBeError: Boolean, hasData: Boolean) {
        when {
            shouldBeError && !hasData && isCardError -> {
                isCardError = false
                (parentFragment as HomeFragment).notifyCardErrorRecovered()
            }

            !shouldBeError && !isCardError -> {
                isCardError = true
                (parentFragment as HomeFragment).notifyCardErrorDetected()
            }
        }
    }

    /**
     * Reports the first load to the parent; later calls return at once.
     */
    fun notifyFragmentLoaded() {
        if (isFragmentLoaded) return
        isFragmentLoaded = true
        (parentFragment as HomeFragment).onFragmentLoaded()
    }

    /**
     * Hides the shimmer, marks the banner as empty and refreshes the view model state
     */
    fun hideShimmerAndRefresh() {
        // Unlike handleUiEvent, this leaves the banner marked empty while hiding the shimmer.
        updateShimmer(VisibilityState.HIDE)
        cybeDexCardViewModel.isBannerEmpty = true
        cybeDexCardViewModel.notifyStateChanged()
    }

    /**
     * Applies the given visibility to the shimmer layout
     */
    fun updateShimmer(state: VisibilityState) {
        commonUIService.applyVisibility(
            visibilityState = state,
            view = cybeDexBinding.shimmerContainer
        )
    }

    /**
     * Switches between shimmer and content for the given event
     */
    fun handleUiEvent(event: ViewSwitchState) {
        when (event) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                updateShimmer(VisibilityState.VISIBLE)
                // The banner stays marked empty while loading, so the content area is treated as
                // having nothing to show.
                cybeDexCardViewModel.isBannerEmpty = true
            }

            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                updateShimmer(VisibilityState.HIDE)
                cybeDexCardViewModel.isBannerEmpty = false
            }
        }
        // Runs after either branch so the bound layout picks up the new isBannerEmpty value.
        cybeDexCardViewModel.notifyStateChanged()
    }

    fun getData() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager
            .getNetworkCapabilities(activeNetwork)

        // Counts the device as online only if the active network reports cellular, Wi-Fi or
        // ethernet transport. A null active network or null capabilities gives false.
        val isConnected =
            networkCapabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false

        // Offline path: zeroing lastUpdateTime means the next online call measures the one-minute
        // check from zero rather than from an earlier fetch. The shimmer is then hidden, the
        // parent is told of the error and the first load is reported.
        if (!isConnected) {
            cybeDexCardViewModel.lastUpdateTime = 0L
            hideShimmerAndRefresh()
            updateCardErrorState(shouldBeError = false, hasData = true)
            notifyFragmentLoaded()
            return
        }

        // This DTO is used only by the token exchange. Its access-token and error targets are the
        // same LiveData that onViewCreated observes.
        val accessTokenApiDTO = AccessTokenApiDTO(
            accessTokenApi = RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
            dateService = DateHelper(),
            baseSchedulerProvider = AccessTokenCacheSource(),
            disposable = cybeDexCardViewModel.disposables,
            localDataRepo = repositoryFactory.provideLocalAppPreferences(requireContext()),
            accessTokenData = cybeDexCardViewModel.accessTokenLiveData,
            isError = cybeDexCardViewModel.errorLiveData,
            accessTokenSingletonModel = AccessTokenSingletonModel
        )
        // The access token is read now, so this request carries whatever token is stored at this
        // moment, not one obtained by an exchange started below.
        val secondarySollaTraApiDTO =
            repositoryFactory.createSecondarySollaTraApiDTO(
                cybeDexCardViewModel.disposables,
                cybeDexCardViewModel.infoLiveData,
                cybeDexCardViewModel.errorLiveData,
                cybeDexCardViewModel.cybeDexViewModelDTO.accessTokenLocalRepo.accessToken
            )

        updateCardErrorState(shouldBeError = true, hasData = true)

        // Does nothing further if the last successful fetch was under a minute ago. onInfoLoaded
        // sets lastUpdateTime, so repeated resumes within that window do not refetch.
        if (cybeDexCardViewModel.cybeDexViewModelDTO.dateService.isOverOneMinute(
                cybeDexCardViewModel.lastUpdateTime,
                cybeDexCardViewModel.cybeDexViewModelDTO.dateService.getCurrentMillis()
            )
        ) {
            val isAccessTokenTimeOut =
                cybeDexCardViewModel.cybeDexViewModelDTO.dateService.isOverThirtyMinutes(
                    cybeDexCardViewModel.cybeDexViewModelDTO.accessTokenLocalRepo.saveTime,
                    cybeDexCardViewModel.cybeDexViewModelDTO.dateService.getCurrentMillis()
                )
            // A token saved more than thirty minutes ago is exchanged first. The banner fetch then
            // waits for onAccessTokenReceived, which acts only while isFetchingToken is set.
            if (isAccessTokenTimeOut) {
                cybeDexCardViewModel.exchangeAccessToken(accessTokenApiDTO)
                return
            } else {
                if (secondarySollaTraApiDTO.accessToken.isNotEmpty()) {
                    // Loading is published and isRefreshing is set so the next onInfoLoaded stamps
                    // the fetch time and publishes PointInfoReady.
                    cybeDexCardViewModel.mutableState.value = PointInfoState.Loading
                    cybeDexCardViewModel.isRefreshing = true
                    cybeDexCardViewModel.cybeDexViewModelDTO.fetchCybeDexApiRepo
                        .fetch(secondarySollaTraApiDTO)
                } else {
                    // No request is made; the message goes to the view model's state instead.
                    ErrorMessagePoster.post("Access token is empty or null", cybeDexCardViewModel.mutableState)
                }
            }
        }
    }

    /**
     * Empty extras are enough because the factory below ignores them.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getLayoutFile(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_secondary_discover_card, parent, false)

    override fun onCreateViewOfFragment() {
    }

    override fun initDataForFragment() {
        // Throws if rootView is null at this point.
        cybeDexBinding = rootView?.let { SecondaryListBinding.bind(it) }!!
        appComponent =
            (activity?.applicationContext as CyteVanApplication).appComponent
        analyticsService =
            (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        oblaRiaService =
            (activity?.applicationContext as CyteVanApplication).appComponent.cache

        commonUIService = ViewVisibilityUtil
        webViewService = UrlNavigator()
        // ViewModelProvider calls create only when this owner has no SecondarySollaTraViewModel
        // yet, so the DTO is built once per ViewModel lifetime. The unchecked cast holds only
        // because this class is the one requested.
        val factory = object : ViewModelProvider.Factory {
            // The factory is created anew on each call, but it only matters the first time for
            // this owner.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                val secondarySollaTraCardViewModelDTO = SecondarySollaTraCardViewModelDTO(
                    appComponent = appComponent,
                    dateService = DateHelper(),
                    fetchAccessTokenApiRepo = AccessTokenFetcher(),
                    fetchCybeDexApiRepo =
                    SecondarySollaTraUseCase(),
                    oblaRiaService = oblaRiaService,
                    localDataRepo =
                    repositoryFactory.provideLocalAppPreferences(
                        requireContext()
                    ),
                    accessTokenLocalRepo = AccessTokenInfoAdapter(AccessTokenSingletonModel),
                    appUtil = ImageUrlHelper(appComponent.logService)
                )
                return SecondarySollaTraViewModel(
                    cybeDexViewModelDTO = secondarySollaTraCardViewModelDTO
                ) as T
            }
        }
        // Scoped to the fragment itself, so the view model and its lastUpdateTime and flags
        // outlive view recreation.
        cybeDexCardViewModel =
            ViewModelProvider(
                owner = this,
                factory = factory
            )[SecondarySollaTraViewModel::class.java]
        cybeDexBinding.bindViewModel(cybeDexCardViewModel)
        adapter = CybeDexAdapter(this, ImageLoaderService(), this)
        // A span count of 1 makes the grid a single column.
        cybeDexBinding.secondaryRecycler.layoutManager = GridLayoutManager(this.context, 1)
        cybeDexBinding.secondaryRecycler.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.space_8),
                resources.getDimensionPixelSize(R.dimen.space_8),
                1
            )
        )
        cybeDexBinding.secondaryRecycler.adapter = adapter
        // The collector runs only while the fragment is at least STARTED and is suspended below
        // that state.
        lifecycleScope.launchWhenStarted { CybeDexCardCollector(this@CybeDexCardFragment).collect(this) }
    }

    override fun onClickLink(url: String, target: String) {
        activity?.let { webViewService.navigate(it, url) }
        // An empty target still opens the link but sends no click event.
        if (target.isNotEmpty()) {
            analyticsService.trackClick(TOP, target)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the load flags each time the fragment is created, so a fresh instance notifies
        // its parent again.
        isFragmentLoaded = false
        isCardError = false
        isDataLoadStarted = false
    }

    override fun onResume() {
        super.onResume()
        // Reloads only after startDataLoad has run at least once; getData's one-minute check
        // limits how often this fetches.
        if (isDataLoadStarted) getData()
        appComponent.logService
            .logTimedEvent(CybeDexCardFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and added again when it is recreated.
        cybeDexCardViewModel.infoLiveData.observe(
            /* lifecycleOwner = */ this.viewLifecycleOwner,
            /* observer = */ Observer { info -> onInfoLoaded(info) }
        )
        cybeDexCardViewModel.accessTokenLiveData.observe(
            /* lifecycleOwner = */ this.viewLifecycleOwner,
            /* observer = */ Observer { onAccessTokenReceived() }
        )
        cybeDexCardViewModel.errorLiveData.observe(
            /* lifecycleOwner = */ this.viewLifecycleOwner,
            /* observer = */ Observer { error -> onLoadError(error) }
        )
        // Only the language setting is kept from the wrapper; notifyStateChanged then refreshes
        // the bound layout.
        cybeDexCardViewModel.language = DiscoverLocalDTO(
            localDatRepo =
            repositoryFactory
                .provideLocalAppPreferences(
                    requireContext()
                )
        ).localDatRepo.appLanguageSetting
        cybeDexCardViewModel.notifyStateChanged()
        // Before the first load the shimmer is shown. startDataLoad needs it visible to proceed.
        if (!isDataLoadStarted) handleUiEvent(ViewSwitchState.SHOW_SHIMMER_LOADING)
    }

    fun startDataLoad() {
        val shimmerLayout = cybeDexBinding.shimmerContainer
        // Starts at most once, and only while the shimmer is visible.
        if (isDataLoadStarted ||
            !commonUIService.isViewVisible(shimmerLayout)
        ) {
            return
        }
        isDataLoadStarted = true
        getData()
        appComponent
            .logService.logTimedEvent("${CybeDexCardFragment::class.java.simpleName}START_DATA_LOAD")
    }

    /**
     * The first response after a fetch clears isRefreshing, stamps the fetch time and publishes
     * PointInfoReady; the banners are then handed to the adapter.
     */
    fun onInfoLoaded(info: SecondarySollaTraInfoModel) {
        if (cybeDexCardViewModel.isRefreshing) {
            cybeDexCardViewModel.isRefreshing = false
            cybeDexCardViewModel.lastUpdateTime =
                cybeDexCardViewModel.cybeDexViewModelDTO.dateService.getCurrentMillis()
            cybeDexCardViewModel.mutableState.value = PointInfoState.PointInfoReady
        }
        val data = info.data
        val state = data?.state
        // Banners are loaded only when both the data and its state are present; otherwise the card
        // is marked empty.
        if (data != null && state != null) {
            LoadBannersLambda(cybeDexCardViewModel).invoke(data, state)
        } else {
            cybeDexCardViewModel.isBannerEmpty = true
            cybeDexCardViewModel.notifyStateChanged()
        }
        // The adapter is refreshed only if the view model now holds a banner list. Each banner
        // with a non-empty id logs an appear event; an id of "42" gives "ptc_app_top_discover_42".
        cybeDexCardViewModel.banners?.let { banners ->
            adapter.items = banners
            adapter.notifyDataSetChanged()
            banners.forEach { banner ->
                if (!banner.id.isNullOrEmpty()) {
                    analyticsService.trackAppear(TOP, "ptc_app_top_discover_${banner.id}")
                }
            }
        }
    }

    /**
     * A token that arrives after an exchange this card started is used for the banner fetch.
     */
    fun onAccessTokenReceived() {
        // Ignores token updates that this card did not start, such as the observer firing again
        // after view recreation.
        if (!cybeDexCardViewModel.isFetchingToken) return
        cybeDexCardViewModel.isFetchingToken = false
        cybeDexCardViewModel.isRefreshing = true
        // The token is read after the exchange, so this request uses the newly stored value.
        cybeDexCardViewModel.cybeDexViewModelDTO.fetchCybeDexApiRepo.fetch(
            repositoryFactory.createSecondarySollaTraApiDTO(
                cybeDexCardViewModel.disposables,
                cybeDexCardViewModel.infoLiveData,
                cybeDexCardViewModel.errorLiveData,
                cybeDexCardViewModel.cybeDexViewModelDTO.accessTokenLocalRepo.accessToken
            )
        )
    }

    /**
     * A failed token exchange or banner fetch is logged and puts the card into its error state.
     */
    fun onLoadError(error: Throwable?) {
        // Null values on the error LiveData are skipped.
        if (error == null) return
        // Clearing both flags lets a later getData start a new fetch or exchange and stops a late
        // token from triggering a fetch.
        cybeDexCardViewModel.isRefreshing = false
        cybeDexCardViewModel.isFetchingToken = false
        appComponent.logService.logRequestError(Exception(error), LogErrorType.BackendApiError, error.message, "")
        // A throwable without a message posts an empty string.
        ErrorMessagePoster.post(error.message ?: "", cybeDexCardViewModel.mutableState)
    }

    companion object {
        /**
         * Screen name passed with every click and appear event from this card.
         */
        const val TOP = "top"
    }
}
