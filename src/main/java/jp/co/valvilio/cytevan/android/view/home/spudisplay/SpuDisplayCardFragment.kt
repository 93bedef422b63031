/*
 * Shows a home-screen card of recommended services and messages, and reports its load and error
 * state to the parent HomeFragment. initDataForFragment binds the view, builds the view model and
 * both list adapters, and attaches handlers to the view model's display-data, access-token and
 * error LiveData. The first fetch happens only through startDataLoad, once the shimmer placeholder
 * is visible; it sets dataLoadStarted, and after that every onResume fetches again. getData checks
 * the network, builds the token and display request objects, then either refreshes the token or
 * fetches the card data, at most once per minute. updateData and handleLoadState switch
 * hideContent and the shimmer, then push BR._all so every bound view reads the view model again.
 */
package jp.co.valvilio.cytevan.android.view.home.spudisplay

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import home.push.ErrorMessagePoster

import databinding.SpuDisplayBinding

import app.model.ViewSwitchState as SpuLoadState
import app.model.VisibilityState as SpuVisibility
import app.model.Answer as AutoDepositSwitchState
import app.model.ViewVisibilityUtil as ShimmerHelper

import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.spudisplay.SpuDisplayApiDTO
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

import kotlinx.coroutines.launch

import app.webview.UrlNavigator

import listener.IndexedClickListener

import viewmodel.ServiceComparator
import viewmodel.SpuDisplayCardViewModel
import viewmodel.SpuStateUpdater

import spucard.TorviDexStateObserver
import spucard.ErrorChangedHandler
import spucard.SpuCardLifecycleTask
import spucard.SpuInfoChangedHandler
import spucard.SpuInfoObserver
import spucard.SpuLocalRepoHelper
import spucard.SpuViewModelFactory

import adapter.SpuMessageAdapter
import adapter.SpuServiceAdapter

import app.util.ImageUrlHelper

import app.di2.AppServices

import analytics.AnalyticsTracker

import datetime.DateHelper

import pointstate.PointInfoState

import textstyle.SpuTextStyler

import accesstoken2.AccessTokenApi
import api.RetrofitClient
import cache.AccessTokenCacheSource

class SpuDisplayCardFragment : BaseHomeFragment(), CommonWebViewListener {

    /**
     * Shared by the view-model factory and getData; it supplies the local data repo and builds the
     * display request object.
     */
    val spuLocalRepoHelper = SpuLocalRepoHelper()

    var binding: SpuDisplayBinding? = null

    /**
     * Makes notifyFragmentLoad tell the parent only once; onCreate resets it, so a re-created
     * fragment reports again.
     */
    var fragmentLoaded = false
    /**
     * Tracks whether the parent was told of an error, so updateCardErrorState only reports a
     * change of state.
     */
    var cardErrorDetected = false
    var cardReady = false

    var viewModel: SpuDisplayCardViewModel? = null
    var serviceRecycler: RecyclerView? = null
    var serviceAdapter: SpuServiceAdapter? = null
    var messageRecycler: RecyclerView? = null
    var messageAdapter: SpuMessageAdapter? = null

    var appComponent: AppServices? = null
    var analyticsTracker: AnalyticsTracker? = null
    var urlNavigator: UrlNavigator? = null
    var shimmerHelper: ShimmerHelper? = null
    /**
     * Set only by startDataLoad. While false, onResume does not fetch and onViewCreated shows the
     * shimmer.
     */
    var dataLoadStarted = false

    /**
     * The cast requires the parent fragment to be a HomeFragment; any other parent throws a
     * ClassCastException.
     */
    fun notifyFragmentLoad() {
        if (!fragmentLoaded) {
            fragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    fun removeSpuAreaFromViewPort() {
        setShimmerVisibility(SpuVisibility.HIDE)
        viewModel?.let { vm ->
            vm.hideContent = AutoDepositSwitchState.YES
            // BR._all makes every binding expression re-read the view model, not only the one that
            // depends on hideContent.
            vm.callbacks.notifyCallbacks(vm, BR._all, null)
        }
    }

    /**
     * Applies one display result: card state first, then the filtered and sorted services, then
     * messages, then text styling. A null services or messages list leaves that adapter's old rows
     * in place.
     */
    fun updateData(model: SpuDisplayInfoModel) {
        appComponent?.loggerService()?.logTimedEvent("SpuDisplayCardFragment:request id:" + model.requestId)
        viewModel?.let { vm ->
            val data = model.data
            val state = model.data?.state
            val stateUpdater = SpuStateUpdater(vm)
            // Without both data and state the card content stays hidden
            val updated: Unit? = if (data != null && state != null) stateUpdater.invoke(data, state) else null
            // updated is null only when data or state is missing, because invoke returns Unit
            // whenever it runs.
            if (updated == null) {
                vm.hideContent = AutoDepositSwitchState.YES
            }
            vm.callbacks.notifyCallbacks(vm, BR._all, null)
        }
        val services = model.data?.services
        if (services != null && viewModel != null) {
            // Only services with every display field present are shown
            val validServices = services.filter {
                !it.id.isNullOrEmpty() && !it.title.isNullOrEmpty() && it.rate != null &&
                    !it.iconUrl.isNullOrEmpty() && it.isBase != null && it.order != null
            }.toMutableList()
            // ServiceComparator sets the order; a list with a single entry is left as it is.
            if (validServices.isNotEmpty() && validServices.size > 1) {
                validServices.sortWith(ServiceComparator())
            }
            // The empty list is still given to the adapter below, so rows from an earlier result
            // are cleared while the card is hidden.
            if (validServices.isEmpty()) {
                viewModel?.let { vm ->
                    vm.hideContent = AutoDepositSwitchState.YES
                    vm.callbacks.notifyCallbacks(vm, BR._all, null)
                }
            }
            serviceAdapter?.let { adapter ->
                adapter.services = validServices
                adapter.notifyDataSetChanged()
            }
            // The card-level impression is sent only while content is shown. Per-service
            // impressions are sent for each valid service either way: ids "a" and "b" send
            // "ptc_app_top_spu_a" and "ptc_app_top_spu_b".
            if (viewModel?.hideContent == AutoDepositSwitchState.NO) {
                analyticsTracker?.sendImpression("top", "ptc_app_top_spu")
            }
            for (service in validServices) {
                analyticsTracker?.sendImpression("top", "ptc_app_top_spu_" + service.id)
            }
            // Returns the horizontal list to its first item after each new set of services.
            binding?.recyclerViewRecommend?.scrollToPosition(0)
        }
        val messages = model.data?.messages
        if (messages != null && viewModel != null) {
            // Messages with a null or empty title are dropped; the rest keep their order.
            val validMessages = messages.filter { !it.title.isNullOrEmpty() }
            messageAdapter?.let { adapter ->
                adapter.messages = validMessages
                adapter.notifyDataSetChanged()
            }
        }
        // Styling runs even when the card is hidden, using whatever spuTitle the view model holds.
        binding?.let {
            SpuTextStyler.setTitle(it.tvSpuTitle, viewModel?.spuTitle)
            SpuTextStyler.applyStyle(it.tvSpuHighlightTimes)
            SpuTextStyler.applyStyle(it.tvSpuMoreTitle)
            SpuTextStyler.applyStyle(it.tvSpuMoreTime)
            SpuTextStyler.applyStyle(it.tvSpuMorePostfix)
        }
    }

    /**
     * Only the two listed states change anything; any other SpuLoadState is ignored.
     */
    fun handleLoadState(loadState: SpuLoadState) {
        when (loadState) {
            SpuLoadState.SHOW_SHIMMER_LOADING -> {
                setShimmerVisibility(SpuVisibility.VISIBLE)
                viewModel?.let { vm ->
                    vm.hideContent = AutoDepositSwitchState.YES
                    vm.callbacks.notifyCallbacks(vm, BR._all, null)
                }
            }
            SpuLoadState.SHOW_MAIN_LAYOUT -> {
                setShimmerVisibility(SpuVisibility.HIDE)
                viewModel?.let { vm ->
                    vm.hideContent = AutoDepositSwitchState.NO
                    vm.callbacks.notifyCallbacks(vm, BR._all, null)
                }
            }
            else -> Unit
        }
    }

    /**
     * Recovery is reported only when isRecovery is true, shouldNotify is false and an error is
     * flagged; a call with isRecovery false flags an error once. The parent hears each change at most once
     * until the flag flips back.
     */
    fun updateCardErrorState(isRecovery: Boolean, shouldNotify: Boolean) {
        if (isRecovery && !shouldNotify && cardErrorDetected) {
            cardErrorDetected = false
            (parentFragment as HomeFragment).notifyCardErrorRecovered()
        } else if (!isRecovery && !cardErrorDetected) {
            cardErrorDetected = true
            (parentFragment as HomeFragment).notifyCardErrorDetected()
        }
    }

    /**
     * Does nothing until the binding exists.
     */
    fun setShimmerVisibility(visibility: SpuVisibility) {
        binding?.let { spuBinding ->
            shimmerHelper?.applyVisibility(visibility, spuBinding.shimmerLayoutSpuDisplay)
        }
    }

    /**
     * Gives the view-model factory empty creation extras, so no default arguments or saved-state
     * keys reach it.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun getLayoutFile(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the caller is expected to add the returned view.
        return inflater.inflate(R.layout.fragment_spu_display_card, parent, false)
    }

    /**
     * Resets all three flags so each new instance reports its first load, its errors and its first
     * fetch again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentLoaded = false
        cardErrorDetected = false
        dataLoadStarted = false
    }

    override fun onCreateViewOfFragment() {}

    /**
     * Needs rootView to be set; otherwise the !! throws. The view model must exist before the
     * service adapter, which takes it as an argument.
     */
    override fun initDataForFragment() {
        binding = rootView?.let {
            SpuDisplayBinding.bind(it)
        }!!
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        analyticsTracker = (activity?.applicationContext as CyteVanApplication).appComponent.analyticsTracker()
        (activity?.applicationContext as CyteVanApplication).appComponent.pushHistorySync
        shimmerHelper = ShimmerHelper
        urlNavigator = UrlNavigator()

        val vmFactory = SpuViewModelFactory(spuLocalRepoHelper, appComponent!!, this)
        viewModel = ViewModelProvider(this, vmFactory)[SpuDisplayCardViewModel::class.java]
        binding?.viewModel = viewModel

        serviceRecycler = binding?.recyclerViewRecommend
        serviceRecycler?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        val loggerService = appComponent?.loggerService()
        val currentViewModel = viewModel
        // Without a logger or view model the service list has no adapter, and updateData leaves it
        // unfilled.
        serviceAdapter = if (loggerService != null && currentViewModel != null) {
            val context = requireActivity()
            SpuServiceAdapter(
                this,
                ImageLoaderService(),
                loggerService,
                currentViewModel,
                ImageUrlHelper((context.applicationContext as CyteVanApplication).appComponent.logService)
            )
        } else {
            null
        }
        serviceRecycler?.adapter = serviceAdapter

        messageRecycler = binding?.recyclerviewMessage
        messageAdapter = SpuMessageAdapter(
            this,
            ImageUrlHelper((requireActivity().applicationContext as CyteVanApplication).appComponent.logService)
        )
        // A grid with a span count of 1 puts each message on its own full-width row.
        messageRecycler?.layoutManager = GridLayoutManager(requireContext(), 1)
        messageRecycler?.adapter = messageAdapter

        // launchWhenStarted pauses the collection whenever the fragment drops below STARTED.
        lifecycleScope.launchWhenStarted { SpuCardLifecycleTask(this@SpuDisplayCardFragment).collect() }

        binding?.root?.setOnClickListener(IndexedClickListener(this))
        // Each LiveData is wrapped in SpuInfoObserver with its own handler and tied to the
        // fragment's lifecycle.
        viewModel?.spuDisplayData?.observe(this, SpuInfoObserver(SpuInfoChangedHandler(this)))

        viewModel?.accessTokenData?.observe(this, SpuInfoObserver(TorviDexStateObserver(this)))

        viewModel?.isError?.observe(this, SpuInfoObserver(ErrorChangedHandler(this)))
    }

    /**
     * Pushes current view-model values to a fresh view, shows the shimmer if loading has not
     * begun, then sets the theme flag from the saved setting.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.apply {
            callbacks.notifyCallbacks(this, BR._all, null)
        }
        if (!dataLoadStarted) {
            handleLoadState(SpuLoadState.SHOW_SHIMMER_LOADING)
        }
        val currentThemeId = viewModel?.let {
            spuLocalRepoHelper.getLocalDataRepo(requireContext()).pandaSetting
        }
        if (currentThemeId != null) {
            viewModel?.apply {
                val isPandaPreferred = Constant.AppTheme.fromValue(currentThemeId) == Constant.AppTheme.PANDA
                // first() requires an Answer whose value equals the Boolean; if none matches it
                // throws NoSuchElementException.
                pandaThemeState = AutoDepositSwitchState.values().first { it.value == isPandaPreferred }
                callbacks.notifyCallbacks(this, BR._all, null)
            }
        }
    }

    /**
     * The first fetch comes from startDataLoad; onResume fetches only after that.
     */
    override fun onResume() {
        super.onResume()
        if (dataLoadStarted) {
            getData()
        }
        appComponent?.loggerService()?.logTimedEvent("SpuDisplayCardFragment")
    }

    /**
     * Does nothing beyond recovery reporting unless both request objects can be built. The offline
     * branch hides the card, flags an error and still reports the fragment as loaded, so the
     * parent is not left waiting.
     */
    fun getData() {
        val applicationContext = requireContext()

        // An active network with cellular, Wi-Fi or Ethernet counts as connected. A VPN-only or
        // unknown transport, or no active network, does not. A VPN that also reports Wi-Fi passes,
        // because Wi-Fi is checked first.
        fun isConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                else -> false
            }
        }

        if (isConnected(applicationContext)) {
            // If no token is stored, no display request is built and no fetch is made.
            val accessTokenKey = viewModel?.viewModelDTO?.accessTokenLocalRepo?.accessToken
            var accessTokenDto: AccessTokenApiDTO? = null
            var spuDisplayDto: SpuDisplayApiDTO? = null

            val tokenDisposable = viewModel?.disposable
            val accessTokenData = viewModel?.accessTokenData
            val tokenError = viewModel?.isError
            if (tokenDisposable != null && accessTokenData != null && tokenError != null) {
                accessTokenDto = AccessTokenApiDTO(
                    RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                    DateHelper(),
                    AccessTokenCacheSource(),
                    tokenDisposable,
                    spuLocalRepoHelper.getLocalDataRepo(requireContext()),
                    accessTokenData,
                    tokenError,
                    AccessTokenSingletonModel
                )
            }

            val spuDisposable = viewModel?.disposable
            val spuDisplayData = viewModel?.spuDisplayData
            val spuError = viewModel?.isError
            if (spuDisposable != null && spuDisplayData != null && spuError != null && accessTokenKey != null) {
                spuDisplayDto = spuLocalRepoHelper.createSpuDisplayApiDTO(
                    spuDisplayData,
                    spuError,
                    spuDisposable,
                    accessTokenKey
                )
            }
            // Reports recovery to the parent once if a card error was flagged earlier.
            updateCardErrorState(isRecovery = true, shouldNotify = false)
            // Copied to vals so the null checks below smart-cast them.
            val tokenDto = accessTokenDto
            val spuDto = spuDisplayDto
            if (tokenDto != null && spuDto != null) {
                viewModel?.apply {
                    val repoFactory = viewModelDTO
                    // Nothing is fetched unless more than a minute has passed since lastFetchTime.
                    // The offline branch sets it to 0, so the next check compares against time
                    // zero.
                    val shouldLoadAccessToken = repoFactory.dateService.isOverOneMinute(
                        lastFetchTime,
                        repoFactory.dateService.getCurrentMillis()
                    )
                    if (shouldLoadAccessToken) {
                        // An expired access token is refreshed before the SPU data is fetched
                        val isTokenExpired = repoFactory.dateService.isOverThirtyMinutes(
                            repoFactory.accessTokenLocalRepo.saveTime,
                            repoFactory.dateService.getCurrentMillis()
                        )
                        if (isTokenExpired) {
                            // Only the token refresh starts here, in the view model's scope; this
                            // call does not fetch the display data.
                            viewModelScope.launch { refreshAccessToken(tokenDto) }
                        } else if (spuDto.accessToken.isNotEmpty()) {
                            // The loading state and the request flag are set before fetch is
                            // called, so observers see Loading first.
                            apiState.value = PointInfoState.Loading
                            isFetchRequested = AutoDepositSwitchState.YES
                            repoFactory.fetchSpuDisplayApiRepo.fetch(spuDto)
                        } else {
                            // The error goes to apiState instead of being thrown, and no fetch is
                            // made.
                            ErrorMessagePoster.post("Access token is empty or null", apiState)
                        }
                    }
                }
            }
        } else {
            // Resetting lastFetchTime lets the next connected getData pass the one-minute check.
            viewModel?.lastFetchTime = 0L
            setShimmerVisibility(SpuVisibility.HIDE)
            viewModel?.apply {
                hideContent = AutoDepositSwitchState.YES
                callbacks.notifyCallbacks(this, BR._all, null)
            }
            updateCardErrorState(isRecovery = false, shouldNotify = true)
            notifyFragmentLoad()
        }
    }

    /**
     * Opens the URL only while attached to an activity. A click event is sent only for a non-empty
     * target.
     */
    override fun onClickLink(url: String, target: String) {
        activity?.let {
            urlNavigator?.navigate(it, url)
        }
        if (target.isNotEmpty()) {
            analyticsTracker?.sendClick("top", target)
        }
    }

    /**
     * Runs at most once per instance, and only when the shimmer layout is visible; the visibility
     * check returns false if there is no binding.
     */
    fun startDataLoad() {
        val shimmerLayout = binding?.shimmerLayoutSpuDisplay
        if (!dataLoadStarted && shimmerHelper != null && shimmerHelper?.isViewVisible(shimmerLayout) == true) {
            dataLoadStarted = true
            getData()
            appComponent?.loggerService()?.logTimedEvent("SpuDisplayCardFragmentSTART_DATA_LOAD")
        }
    }

    companion object
}
