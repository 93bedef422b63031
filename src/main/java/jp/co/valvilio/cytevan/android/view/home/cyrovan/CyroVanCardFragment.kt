/*
 * A home-screen card fragment that binds its layout, builds its view model through a factory and
 * wires two horizontal banner lists to one event handler. Loading starts once, after the fragment
 * starts and only if the shimmer placeholder is visible, and then getData checks connectivity and
 * either exchanges the access token or fetches the card directly. Results come back through three
 * LiveData observers: the token observer reruns getData, the model observer shows the card, and
 * the error observer shows the layout and tells the parent. Three flags keep each parent
 * notification to one call per fragment instance, and onCreate resets them.
 */
package jp.co.valvilio.cytevan.android.view.home.cyrovan

import selnovik.EvolveBigBannerAdapter
import selnovik.EvolveSmallBannerAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import app.databinding.EvolveDiscoverBinding as FragmentEvolveDiscoverBinding
import app.di2.AppServices
import home.push.ErrorMessagePoster
import cyrovan.CyroVanViewModel
import eventhandler.EvolveDiscoveryEventHandler
import app.coroutines.ServiceFactory
import app.navdrawer.NavDrawerHighFiveController
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import kotlinx.coroutines.launch
import app.rat.RatTracker
import pointstate.PointInfoState
import drasatra.CyroVanViewModelFactory
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.FragmentDataObserver

class CyroVanCardFragment : BaseHomeFragment() {
    lateinit var appComponent: AppServices
    lateinit var ratTracker: RatTracker
    /**
     * Built at construction, unlike the lateinit fields, which stay unset until
     * initDataForFragment runs; onViewCreated reads viewModel, so that call must come first.
     */
    val dependencies = ServiceFactory(5)
    lateinit var dataBinding: FragmentEvolveDiscoverBinding
    lateinit var viewModel: CyroVanViewModel
    lateinit var commonUIService: ViewVisibilityUtil

    lateinit var navController: NavController

    /**
     * Set by notifyFragmentLoaded so the parent's onFragmentLoaded is called at most once.
     */
    var fragmentLoadNotified = false
    /**
     * Set by apiErrorHandling so the parent's notifyCardErrorDetected is called at most once.
     */
    var cardErrorNotified = false
    /**
     * Set by startDataLoad; it also decides whether onResume refetches and whether onViewCreated
     * shows the shimmer.
     */
    var dataLoadStarted = false

    var pendingReload = false
    lateinit var eventHandler: EvolveDiscoveryEventHandler

    override fun initDataForFragment() {
        val rootView = rootView
        // rootView must already exist here; if it is null, the !! on the next line throws.
        val binding = if (rootView == null) null else FragmentEvolveDiscoverBinding.bind(rootView)
        dataBinding = binding!!

        navController = findNavController()

        appComponent = dependencies.provideAppComponent(activity)
        ratTracker = dependencies.provideRatTracker(activity)
        dependencies.provideAuthManager(activity)
        dependencies.provideImageLoader(activity)
        commonUIService = ViewVisibilityUtil
        val factory = CyroVanViewModelFactory(dependencies, this, appComponent)
        // The view model is scoped to the fragment, not its view, so it outlives view re-creation,
        // and the factory supplies the dependencies it needs.
        viewModel = ViewModelProvider(this, factory).get(CyroVanViewModel::class.java)

        this.dataBinding.setViewModel(viewModel)

        val handler = EvolveDiscoveryEventHandler(
            this.dataBinding, this,
            dependencies,
            viewModel,
            navController
        )
        this.eventHandler = handler
        val loggerService = appComponent.logService

        // Both banner lists scroll horizontally
        handler.bigBannerRecyclerView = this.dataBinding.listView
        val bigBannerLayoutManager = LinearLayoutManager(requireContext())
        bigBannerLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        handler.bigBannerRecyclerView?.layoutManager = bigBannerLayoutManager
        // Each adapter gets its own loader from provideImageLoader.
        val bigBannerImageLoader = dependencies.provideImageLoader(requireActivity())
        val bigBannerAdapter = EvolveBigBannerAdapter(
            handler,
            bigBannerImageLoader,
            dependencies.createDateHelper(),
            loggerService,
            NavDrawerHighFiveController(5)
        )
        handler.bigBannerAdapter = bigBannerAdapter
        handler.bigBannerRecyclerView?.adapter = bigBannerAdapter

        val smallBannerLayoutManager = LinearLayoutManager(requireContext())
        smallBannerLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val smallBannerRecyclerView = this.dataBinding.secondaryList
        handler.smallBannerRecyclerView = smallBannerRecyclerView
        smallBannerRecyclerView?.layoutManager = smallBannerLayoutManager
        val smallBannerImageLoader = dependencies.provideImageLoader(requireActivity())
        val smallBannerAdapter = EvolveSmallBannerAdapter(handler, smallBannerImageLoader)
        handler.smallBannerAdapter = smallBannerAdapter
        handler.smallBannerRecyclerView?.adapter = smallBannerAdapter

        // The block runs once the lifecycle reaches STARTED; if the shimmer is not visible then,
        // startDataLoad returns without setting dataLoadStarted.
        lifecycleScope.launchWhenStarted {
            startDataLoad()
        }
        viewModel.modelLiveData
            .observe(this, Observer { model ->
                // A failed fetch posts null here; the error observer handles that case.
                if (model == null) return@Observer
                updateLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                eventHandler.setDiscoverData(model)
                // FragmentDataObserver's CyroVan branch writes the rest of the answer: the date badge, the
                // filtered banners, the headings and the ready state.
                FragmentDataObserver(this).onChanged(model)
                notifyFragmentLoaded()
            })
        // getData passes this LiveData to the access token API it builds, so a token delivered
        // after an exchange reruns getData and reaches the fetch step.
        viewModel.accessTokenLiveData
            .observe(this, Observer { getData() })
        viewModel.errorLiveData
            .observe(this, Observer { if (it != null) apiErrorHandling() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentLoadNotified = false
        cardErrorNotified = false
        dataLoadStarted = false
    }

    fun apiErrorHandling() {
        // Hides the shimmer and shows the footer, so the placeholder does not stay up after a
        // failure.
        updateLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        viewModel.showLayoutsExpectProgressBar(VisibilityState.HIDE)
        if (!cardErrorNotified) {
            cardErrorNotified = true
            (this.parentFragment as HomeFragment).notifyCardErrorDetected()
        }
        // Counts the failed card as loaded too, so the parent is not left waiting for this card.
        notifyFragmentLoaded()
        viewModel.handleApiError()
    }

    // Tells the parent only once that this card has finished loading
    fun notifyFragmentLoaded() {
        if (!fragmentLoadNotified) {
            fragmentLoadNotified = true
            (this.parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    override fun getLayoutFile(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_evolve_discover, parent, false)
    }

    /**
     * The factory takes its inputs through its constructor, so no creation extras are passed.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shimmer only appears before the first load starts; a view re-created after that
        // skips it.
        if (!dataLoadStarted) {
            updateLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
        }

        val localData = dependencies.createStorage(requireContext())
        val theme = localData.pandaSetting
        // isPandaTheme is true only when the stored setting maps to AppTheme.PANDA; notifyChange
        // follows so observers of the view model see the new flag.
        viewModel.isPandaTheme = Constant.AppTheme.fromValue(theme) == Constant.AppTheme.PANDA
        viewModel.notifyChange()
    }

    override fun onCreateViewOfFragment() {
    }

    /**
     * Starts the data fetch once the card's shimmer is visible and lets the
     * parent load the remaining cards. Runs only once.
     */
    fun startDataLoad() {
        // Guards against a second start, for example when the lifecycle block runs again.
        if (dataLoadStarted) return
        if (!commonUIService.isViewVisible(this.dataBinding.shimmerLayout)) return
        (this.parentFragment as HomeFragment).loadLazyLoadingRemainingCards()
        dataLoadStarted = true
        getData()
        this.appComponent.logService.logTimedEvent("EvolveDiscoverFragmentSTART_DATA_LOAD")
    }

    override fun onResume() {
        super.onResume()
        this.appComponent.logService.logTimedEvent(EVOLVE_CARD_RESUME_TIMED)

        // Each resume after the first load refetches, but getData's one-minute check limits how
        // often a request is actually made.
        if (dataLoadStarted) {
            getData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.modelLiveData
            .removeObservers(viewLifecycleOwner)
        viewModel.errorLiveData
            .removeObservers(viewLifecycleOwner)
        viewModel.accessTokenLiveData
            .removeObservers(viewLifecycleOwner)
    }

    /**
     * Decides from the connection, the last fetch time and the token's save time whether to
     * exchange the token, fetch with the stored token, post an error or show the network error
     * state.
     */
    fun getData() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Connected means the active network has cellular, Wi-Fi or Ethernet transport; no active
        // network, or a network with only VPN transport, counts as offline.
        val isConnected = if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                true
            } else {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                false
            }
        } else {
            false
        }

        if (isConnected) {
            // Both API objects are built before the timing checks and write into the view model's
            // LiveData, so their results reach the observers set in initDataForFragment.
            val accessTokenModel = dependencies.createAccessTokenApi(
                requireContext(),
                viewModel.compositeDisposable, viewModel.accessTokenLiveData,
                viewModel.errorLiveData
            )

            val cyroVanModel = dependencies.createCyroVanApi(
                viewModel.repository.accessTokenLocalRepo.accessToken,
                viewModel.compositeDisposable, viewModel.modelLiveData,
                viewModel.errorLiveData
            )

            // Nothing is requested unless more than a minute has passed since viewModel.timestamp;
            // repeated resumes within that minute do no work.
            if (viewModel.repository.dateService.isOverOneMinute(
                    viewModel.timestamp, viewModel.repository.dateService.getCurrentMillis()
                )
            ) {
                viewModel.uiState.value = PointInfoState.Loading
                val timestamp =
                    viewModel.repository.accessTokenLocalRepo.saveTime
                // The age of the stored token picks the path: a token saved 40 minutes ago is
                // exchanged first, while one saved 10 minutes ago is used to fetch directly.
                val overThirtyMinute = viewModel.repository.dateService.isOverThirtyMinutes(
                    timestamp, viewModel.repository.dateService.getCurrentMillis()
                )

                if (overThirtyMinute) {
                    // The exchange runs in viewModelScope, so it is tied to the view model rather
                    // than to this fragment's view.
                    viewModel.viewModelScope.launch {
                        viewModel.exchangeAccessToken(accessTokenModel)
                    }
                } else {
                    val accessToken = cyroVanModel.accessToken
                    if (accessToken.isNotEmpty()) {
                        viewModel.repository.fetchEvolveDiscoverApiRepo.fetch(cyroVanModel)
                    } else {
                        // An empty stored token posts this message to uiState instead of sending a
                        // fetch.
                        ErrorMessagePoster.post("Access token is empty or null", viewModel.uiState)
                    }
                }
            }
        } else {
            // Clearing the timestamp means the next connected call is measured from zero rather
            // than from the last fetch.
            viewModel.timestamp = 0L
            updateLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            viewModel.showLayoutsExpectProgressBar(VisibilityState.HIDE)
            viewModel.setStatusNetError(null, null)
        }
    }

    private fun setShimmerState(shimmerState: VisibilityState) {
        val shimmerBinding =
            this.dataBinding.shimmerLayout
        commonUIService.applyVisibility(shimmerState, shimmerBinding)
    }

    /**
     * SHOW_SHIMMER_LOADING shows the shimmer and hides the footer, SHOW_MAIN_LAYOUT does the
     * reverse, and every other state leaves the views unchanged.
     */
    fun updateLayoutState(state: ViewSwitchState) {
        when (state) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerState(VisibilityState.VISIBLE)
                this.dataBinding.footerContainer.setVisibility(View.GONE)
            }

            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerState(VisibilityState.HIDE)
                this.dataBinding.footerContainer.setVisibility(View.VISIBLE)
            }

            else -> {
            }
        }
    }

    companion object {
        const val TOP = "top"
        /**
         * Key for the timed event logged on every resume.
         */
        private const val EVOLVE_CARD_RESUME_TIMED = "EvolveDiscoverFragment"
    }
}
