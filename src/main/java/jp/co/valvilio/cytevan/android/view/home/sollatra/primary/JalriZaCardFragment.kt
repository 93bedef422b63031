/*
 * Shows a single-column card list with a shimmer placeholder and loads its data once the network
 * and access token allow it. initDataForFragment binds the layout, builds the view model and list,
 * and starts a collector. onViewCreated then observes the view model's LiveData and shows the
 * shimmer. startDataLoad makes the first call to getData, and onResume repeats it. getData either
 * exchanges a stale token, which leads to onAccessTokenReceived, or fetches directly. Three flags,
 * reset in onCreate, make sure the load-notice and error-detection calls reach the parent
 * HomeFragment at most once until cleared.
 */
package jp.co.valvilio.cytevan.android.view.home.sollatra.primary

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import app.sollatra.PrimarySollaTraViewModel
import app.sollatra.ExchangeAccessTokenAction
import app.databinding.GarveViaShimmerBinding
import app.decoration.SpacingItemDecoration
import app.di2.AppServices
import androidx.lifecycle.Observer
import app.listeners.ScreenObserver
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import app.pushhistory.AuthManager
import app.rat.RatTracker
import app.util.ImageUrlHelper
import app.webview.UrlNavigator
import sollatra.JalriZaAdapter
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.FragmentObserver
import datetime.DateHelper
import discoverapi.FetchJalriZaApiRepo
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.sollatra.DiscoverLocalDTO
import jp.co.valvilio.cytevan.android.dto.sollatra.primary.PrimarySollaTraCardViewModelDTO
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import kotlinx.coroutines.launch
import pointstate.PointInfoState
import jalriza.JalriZaCardCollector
import jalriza.JalriZaCardModule
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import cache.AccessTokenCacheSource

/**
 * Implements CommonWebViewListener so that it can pass itself to JalriZaAdapter, as both its first
 * and third argument.
 */
class JalriZaCardFragment : BaseHomeFragment(), CommonWebViewListener {

    /**
     * These lateinit fields are assigned in initDataForFragment, and reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppServices
    lateinit var analyticsService: RatTracker
    private lateinit var webViewService: UrlNavigator
    lateinit var jalriZaBinding: GarveViaShimmerBinding
    lateinit var jalriZaCardViewModel: PrimarySollaTraViewModel
    private lateinit var oblaRiaService: AuthManager
    lateinit var adapter: JalriZaAdapter
    private lateinit var commonUIService: ViewVisibilityUtil

    /**
     * Once true, it stops notifyFragmentLoaded from calling the parent again until onCreate clears
     * it.
     */
    private var isFragmentLoaded = false
    /**
     * Tracks whether the parent has been told of an error, so repeated failures report detection
     * only once.
     */
    private var isCardErrorActive = false

    var isRetryPending = false
    /**
     * Becomes true in startDataLoad. From then on, onResume refetches and onViewCreated no longer
     * shows the shimmer.
     */
    private var isDataStarted = false

    /**
     * Builds the card data source and the discover API DTO used by the view model, the language
     * lookup and each fetch.
     */
    val apiRepoFactory: JalriZaCardModule = JalriZaCardModule()

    /**
     * Recovery is reported only when isSuccess is true, isValid is false and an error is active.
     * A call with isSuccess false marks the error active and reports detection, but only if it
     * was not already active.
     */
    fun updateCardErrorState(
        isSuccess: Boolean,
        isValid: Boolean,
    ) {
        // The connected path of getData passes true and true, which matches neither branch. The
        // offline path passes false and true, which takes the second branch when no error is
        // active.
        if (isSuccess && !isValid && isCardErrorActive) {
            isCardErrorActive = false
            (parentFragment as HomeFragment).notifyCardErrorRecovered()
        } else if (!isSuccess && !isCardErrorActive) {
            isCardErrorActive = true
            (parentFragment as HomeFragment).notifyCardErrorDetected()
        }
    }
    /**
     * The cast throws if the parent is missing or is not a HomeFragment. The same holds for
     * updateCardErrorState.
     */
    fun notifyFragmentLoaded() {
        if (!isFragmentLoaded) {
            isFragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    /**
     * Hides the shimmer but leaves isFallbackBanner true, unlike SHOW_MAIN_LAYOUT. notifyChange
     * then pushes both to the bound layout.
     */
    fun hideLoading() {
        setShimmerVisibility(VisibilityState.HIDE)
        jalriZaCardViewModel.isFallbackBanner = true
        jalriZaCardViewModel.notifyChange()
    }

    fun setShimmerVisibility(visibilityState: VisibilityState) {
        commonUIService.applyVisibility(visibilityState, jalriZaBinding.shimmerView)
    }

    /**
     * Each branch sets the shimmer and the flag together, and one notifyChange at the end
     * refreshes the binding.
     */
    fun handleCardState(state: ViewSwitchState) {
        when (state) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerVisibility(VisibilityState.VISIBLE)
                jalriZaCardViewModel.isFallbackBanner = true
            }

            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerVisibility(VisibilityState.HIDE)
                jalriZaCardViewModel.isFallbackBanner = false
            }
        }
        jalriZaCardViewModel.notifyChange()
    }

    /**
     * Supplies no creation extras; the factory below builds the view model from fields captured by
     * this fragment instead.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getLayoutFile(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_primary_discover_card, parent, false)

    override fun onCreateViewOfFragment() {
    }

    /**
     * The !! throws if rootView is null, so this must run only after the layout has been inflated.
     */
    override fun initDataForFragment() {
        jalriZaBinding =
            rootView?.let { GarveViaShimmerBinding.bind(it) }!!
        // Assumes the application context is a CyteVanApplication, and throws ClassCastException
        // otherwise.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        analyticsService = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        commonUIService =
            ViewVisibilityUtil
        webViewService = UrlNavigator()
        // ViewModelProvider returns the instance already stored for this fragment if there is one,
        // so the factory runs only when none exists.
        jalriZaCardViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked. It holds only because the lookup below asks for
                // PrimarySollaTraViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PrimarySollaTraViewModel(
                        PrimarySollaTraCardViewModelDTO(
                            appComponent,
                            DateHelper(),
                            AccessTokenFetcher(),
                            FetchJalriZaApiRepo(),
                            oblaRiaService,
                            apiRepoFactory.createCardDataSource(
                                requireContext(),
                            ),
                            AccessTokenInfoAdapter(
                                AccessTokenSingletonModel,
                            ),
                            ImageUrlHelper(appComponent.logService),
                        ),
                    ) as T
            },
        )[PrimarySollaTraViewModel::class.java]
        // Binds the view model to the layout, so later notifyChange calls refresh the shimmer and
        // banner.
        jalriZaBinding.setState(jalriZaCardViewModel)
        adapter =
            JalriZaAdapter(this, ImageLoaderService(), this)
        // A span count of 1 lays the cards out in a single column.
        val gridLayoutManager = GridLayoutManager(context, 1)
        jalriZaBinding.listView.layoutManager = gridLayoutManager
        val endPaddingCard = this.resources.getDimensionPixelSize(R.dimen.space_8)
        val topPaddingCard = this.resources.getDimensionPixelSize(R.dimen.space_8)
        jalriZaBinding.listView.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                endPaddingCard,
                topPaddingCard,
                1,
            ),
        )
        jalriZaBinding.listView.adapter = adapter
        // launchWhenStarted suspends collection while the fragment is below STARTED and resumes it
        // afterwards, within the fragment's lifecycle rather than the view's.
        lifecycleScope.launchWhenStarted {
            JalriZaCardCollector(this@JalriZaCardFragment).collect()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the language from the local data repository before the first notifyChange, so the
        // binding starts with it.
        jalriZaCardViewModel.language =
            DiscoverLocalDTO(apiRepoFactory.createCardDataSource(requireContext())).localDatRepo.appLanguageSetting

        jalriZaCardViewModel.notifyChange()
        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again on the next onViewCreated without piling up.
        jalriZaCardViewModel.infoLiveData.observe(viewLifecycleOwner, ScreenObserver(this))
        jalriZaCardViewModel.accessTokenLiveData.observe(viewLifecycleOwner, Observer { onAccessTokenReceived() })
        jalriZaCardViewModel.errorLiveData.observe(viewLifecycleOwner, FragmentObserver(this))
        // startDataLoad only starts while the shimmer is visible, so this step is what lets the
        // first load begin.
        if (!isDataStarted) {
            handleCardState(ViewSwitchState.SHOW_SHIMMER_LOADING)
        }
    }

    /**
     * Navigation is skipped when the fragment has no activity, and a click is tracked under TOP
     * only for a non-empty target.
     */
    override fun onClickLink(
        url: String,
        target: String,
    ) {
        activity?.let { webViewService.navigate(it, url) }
        if (target.isNotEmpty()) {
            analyticsService.trackClick(TOP, target)
        }
    }

    /**
     * Clears all three flags, so each creation starts with no error reported, no load notice sent
     * and no data started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFragmentLoaded = false
        isCardErrorActive = false
        isDataStarted = false
    }

    /**
     * Before startDataLoad has run, resuming does not fetch, which avoids a second request next to
     * the first load. The timed event is logged on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isDataStarted) {
            getData()
        }
        appComponent.logService.logTimedEvent("JalriZaCardFragment")
    }

    /**
     * The first call while the shimmer is visible sets the flag and fetches. Later calls do
     * nothing, as do calls made while the shimmer is hidden.
     */
    fun startDataLoad() {
        val shimmerLayout = jalriZaBinding.shimmerView
        if (!isDataStarted && commonUIService.isViewVisible(shimmerLayout)) {
            isDataStarted = true
            getData()
            appComponent.logService.logTimedEvent("JalriZaCardFragmentSTART_DATA_LOAD")
        }
    }

    fun getData() {
        // Counts as connected only when the active network has cellular, Wi-Fi or Ethernet
        // transport. Missing capabilities give false.
        val isConnected = requireContext().run {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.getNetworkCapabilities(cm.activeNetwork)?.let { capabilities ->
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    true
                } else {
                    // A VPN transport on its own does not count as connected.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    false
                }
            } ?: false
        }

        // Both DTOs are built before the branch below, which uses at most one of them.
        if (isConnected) {
            val disposables = jalriZaCardViewModel.disposables
            val accessLiveData = jalriZaCardViewModel.accessTokenLiveData
            val errorLiveData = jalriZaCardViewModel.errorLiveData

            val accessTokenDTO =
                AccessTokenApiDTO(
                    RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                    DateHelper(),
                    AccessTokenCacheSource(),
                    disposables,
                    apiRepoFactory.createCardDataSource(
                        requireContext(),
                    ),
                    accessLiveData,
                    errorLiveData,
                    AccessTokenSingletonModel,
                )

            val infoLiveData = jalriZaCardViewModel.infoLiveData
            val jalriZaApiDto = apiRepoFactory.createJalriZaApiDto(
                disposables,
                infoLiveData,
                errorLiveData,
                jalriZaCardViewModel.cardDto.accessTokenLocalRepo.accessToken,
            )
            updateCardErrorState(isSuccess = true, isValid = true)
            // When isOverOneMinute returns false, nothing is fetched and the shimmer is left as it
            // is.
            val isOverOneMinute = jalriZaCardViewModel.cardDto.dateService.isOverOneMinute(
                jalriZaCardViewModel.lastRefreshTime,
                jalriZaCardViewModel.cardDto.dateService.getCurrentMillis(),
            )

            if (isOverOneMinute) {
                // A token whose saveTime passes isOverThirtyMinutes is exchanged in viewModelScope
                // first. The new token comes back through accessTokenLiveData to
                // onAccessTokenReceived, which goes on only if isTokenRequested is true.
                if (jalriZaCardViewModel.cardDto.dateService.isOverThirtyMinutes(
                        jalriZaCardViewModel.cardDto.accessTokenLocalRepo.saveTime,
                        jalriZaCardViewModel.cardDto.dateService.getCurrentMillis(),
                    )
                ) {
                    jalriZaCardViewModel.viewModelScope.launch {
                        ExchangeAccessTokenAction(jalriZaCardViewModel, accessTokenDTO)()
                    }
                } else {
                    // An empty token posts an error to state instead of fetching. Otherwise state
                    // moves to Loading and isLoading is set before the fetch starts.
                    if (jalriZaApiDto.accessToken.isNotEmpty()) {
                        jalriZaCardViewModel.state.value =
                            PointInfoState.Loading
                        jalriZaCardViewModel.isLoading = true
                        jalriZaCardViewModel.cardDto.fetchJalriZaApiRepo.fetch(jalriZaApiDto)
                    } else {
                        ErrorMessagePoster.post("Access token is empty or null", jalriZaCardViewModel.state)
                    }
                }
            }
        } else {
            // Resetting lastRefreshTime to 0L means the next connected call measures elapsed time
            // from zero. The shimmer is then hidden, the error reported and the load notice sent.
            jalriZaCardViewModel.lastRefreshTime = 0L
            hideLoading()
            updateCardErrorState(isSuccess = false, isValid = true)
            notifyFragmentLoaded()
        }
    }

    /**
     * A token that arrives after an exchange this card asked for starts the discover fetch with it.
     */
    fun onAccessTokenReceived() {
        // LiveData delivers its latest value again to an observer registered for a new view. This
        // guard, cleared before the fetch, allows one fetch per token request.
        if (!jalriZaCardViewModel.isTokenRequested) return
        jalriZaCardViewModel.isTokenRequested = false
        jalriZaCardViewModel.isLoading = true
        jalriZaCardViewModel.cardDto.fetchJalriZaApiRepo.fetch(
            apiRepoFactory.createJalriZaApiDto(
                jalriZaCardViewModel.disposables,
                jalriZaCardViewModel.infoLiveData,
                jalriZaCardViewModel.errorLiveData,
                jalriZaCardViewModel.cardDto.accessTokenLocalRepo.accessToken,
            )
        )
    }

    companion object {
        /**
         * Passed as the first argument to trackClick for every tracked link click.
         */
        const val TOP = "top"
    }
}
