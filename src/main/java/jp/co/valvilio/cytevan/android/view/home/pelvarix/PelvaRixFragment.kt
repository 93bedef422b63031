/*
 * Drives a home-screen lottery card. It builds a PelvaRixViewModel from local repositories and API
 * fetchers, shows a shimmer placeholder until data arrives, then swaps to the card container.
 * Loads go through getData, which is reached from startDataLoad (only while the shimmer shows),
 * from onResume once a load has begun, and from the activity-scoped reload event. getData checks
 * connectivity, then either loads the card from local storage when the user already entered today
 * or fetches it from the API, limited to once a minute unless a refresh is pending. Results and
 * errors come back through the view model's LiveData, and the first of either tells the parent
 * HomeFragment the card has loaded.
 */
package jp.co.valvilio.cytevan.android.view.home.pelvarix

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.Date
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.quaridex.PelvaRixLocalDTO
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import app.rat.RatTracker
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import cache.AccessTokenCacheSource
import app.databinding.PelvaRixBinding as FragmentLotteryCardBinding
import datetime.DateHelper
import app.di2.AppServices
import helper.LotteryCardApiFactory
import helper.LotteryCardLoadBlock
import app.pushhistory.AuthManager
import pelvarix.PelvaRixFetcher
import androidx.lifecycle.lifecycleScope
import viewmodel.PelvaRixReloadSharedViewModel
import pointstate.PointInfoState
import app.model.ViewVisibilityUtil
import app.model.ViewSwitchState
import app.model.VisibilityState
import usecase.LotteryCardUseCase
import lottery.PelvaRixViewModel
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver

/**
 * Must be hosted inside a HomeFragment: setErrorTask and notifyFragmentLoaded cast parentFragment
 * to it, so any other parent, or none, fails the cast.
 */
class PelvaRixFragment : BaseHomeFragment() {

    lateinit var pelvaRixBinding: FragmentLotteryCardBinding
    public lateinit var appComponent: AppServices
    /**
     * Guards notifyFragmentLoaded so the parent is told at most once per instance, whether the
     * load succeeded or failed.
     */
    private var isLoaded: Boolean = false
    private lateinit var analyticsService: RatTracker
    private lateinit var pelvaRixUseCase: LotteryCardUseCase
    private lateinit var oblaRiaService: AuthManager
    lateinit var imageLoader: ImageLoaderService
    private lateinit var commonUIService: ViewVisibilityUtil
    /**
     * While this is null, trackKujiEntry records nothing.
     */
    var isEntered: Boolean? = null
    var cachedValue: String? = null
    lateinit var viewModel: PelvaRixViewModel
    /**
     * Fragment-level flag, separate from viewModel.isDataLoadStarted. Once true, onResume reruns
     * getData and onViewCreated no longer shows the shimmer.
     */
    private var isDataLoadStarted: Boolean = false
    lateinit var mainHandler: Handler
    private var isPaused: Boolean = false

    /**
     * Scoped to the host activity, so the same instance and its reloadEvent outlive this
     * fragment's view.
     */
    val sharedViewModel: PelvaRixReloadSharedViewModel by activityViewModels()

    /**
     * Wraps the first load in a Runnable so it can be posted to a Handler such as mainHandler.
     */
    val dataLoadTask = Runnable {
            startDataLoad()
    }

    override fun getLayoutFile(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_lottery_card, parent, false)
    }

    override fun onCreateViewOfFragment() {

    }

    /**
     * Every lateinit field is assigned here, so any method that reads them before this runs throws
     * UninitializedPropertyAccessException. rootView must already be non-null, or the !! throws.
     */
    override fun initDataForFragment() {
        pelvaRixBinding = rootView?.let { FragmentLotteryCardBinding.bind(it) }!!

        // Assumes the application context is a CyteVanApplication. Any other application class
        // fails the cast.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        analyticsService =
            (activity?.applicationContext as CyteVanApplication).appComponent.analyticsService
        pelvaRixUseCase = LotteryCardUseCase()
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.oblaRiaService
        imageLoader = (activity?.applicationContext as CyteVanApplication).appComponent.imageLoaderService
        commonUIService = ViewVisibilityUtil
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mainHandler = Handler(Looper.getMainLooper())

        // ViewModelProvider calls this factory only when no PelvaRixViewModel exists yet for
        // this fragment. Otherwise it returns the existing instance, built with the
        // activity-scoped sharedViewModel.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
           @Suppress("UNCHECKED_CAST")
           override fun <T : ViewModel> create(modelClass: Class<T>): T {
               val dto = PelvaRixViewModelDTO(
                   dateService = DateHelper(),
                   localDataRepo = pelvaRixHelper.createLocalDataRepo(requireContext()),
                   oblaRiaService = oblaRiaService,
                   accessTokenLocalRepo = AccessTokenInfoAdapter(AccessTokenSingletonModel),
                   fetchPelvaRixApiRepo = PelvaRixFetcher(),
                   fetchAccessTokenApiRepo = AccessTokenFetcher())
               return PelvaRixViewModel(dto, sharedViewModel) as T
           }
       }).get(PelvaRixViewModel::class.java)
        pelvaRixBinding.setShimmerState(viewModel)
        // launchWhenStarted runs the collect only while the lifecycle is at least STARTED and
        // suspends it otherwise.
        lifecycleScope.launchWhenStarted { LotteryCardLoadBlock(this@PelvaRixFragment).collect() }
        // A tap is tracked and opens the answer's transition URL (ClaimClickListener2's lottery case).
        pelvaRixBinding.iconLeft.setOnClickListener { trackKujiEntry(); ClaimClickListener2(this).onClick(it) }

        // Every emission, a repeated one included, hides the shimmer and counts as loaded.
        viewModel.pelvaRixData.observe(this) {
            applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            notifyFragmentLoaded()
            // TabFragmentObserver's lottery branch keeps the answer (updateState), its entered flag and
            // transition URL, and loads its background image into the card's image.
            TabFragmentObserver(this).onChanged(it)
        }
        viewModel.accessTokenData.observe(this) { }
        // Each error emission calls setErrorTask, but the parent hears of an error only once. A
        // null value still runs setErrorTask but is not sent to logService.
        viewModel.isError.observe(this) { error ->
            setErrorTask()
            error?.let { viewModel.reportError(it, appComponent.logService) }
        }
        // Null events are ignored. Any other event reruns getData, which still applies the
        // entered-today and one-minute rules.
        sharedViewModel.reloadEvent.observe(this) { it?.let { getData() } }

    }

    /**
     * Keeps HomeFragment.notifyCardErrorDetected to a single call per instance.
     */
    var isErrorReported: Boolean = false

    /**
     * Starts each creation with nothing loaded, reported or started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isLoaded = false
        isErrorReported = false
        isDataLoadStarted = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.pelvaRixData.removeObservers(viewLifecycleOwner)
        viewModel.isError.removeObservers(viewLifecycleOwner)
        viewModel.accessTokenData.removeObservers(viewLifecycleOwner)
        sharedViewModel.reloadEvent.removeObservers(viewLifecycleOwner)
    }

    /**
     * Resuming refreshes only after a first load has begun; the first load itself comes from
     * startDataLoad.
     */
    override fun onResume() {
        super.onResume()
        appComponent.logService.logTimedEvent("PelvaRixFragment")
        if (isDataLoadStarted) getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isDataLoadStarted) {
            applyLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
        }
        // The theme comes from the stored pandaSetting and is compared against the PANDA value.
        val pelvaRixLocalDTO = PelvaRixLocalDTO(pelvaRixHelper.createLocalDataRepo(requireContext()))
        val appTheme = pelvaRixLocalDTO.localDataRepo.pandaSetting
        viewModel.isPandaTheme = Constant.AppTheme.fromValue(appTheme) == Constant.AppTheme.PANDA

        viewModel.loadData()
    }

    /**
     * Declared below its first use, but property initializers run at construction, before any
     * lifecycle callback reads it.
     */
    private val pelvaRixHelper = LotteryCardApiFactory()

    /**
     * Starts the first load at most once, and only while the shimmer is visible. If the shimmer is
     * hidden the call does nothing and the flag stays false, so a later call can retry.
     */
    fun startDataLoad() {
        if (!isDataLoadStarted) {
            if (commonUIService.isViewVisible(pelvaRixBinding.shimmerLayout)) {
                isDataLoadStarted = true
                getData()
                appComponent.logService.logTimedEvent("PelvaRixFragmentSTART_DATA_LOAD")
            }
        }
    }

    /**
     * Picks one of three paths: offline, already entered today, or not entered today. Results
     * arrive through the LiveData passed into the DTOs, not as a return value.
     */
    fun getData() {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            // A network counts as connected only with cellular, Wi-Fi or Ethernet transport. A
            // network reporting VPN plus Wi-Fi matches the Wi-Fi branch first and counts as
            // connected. VPN alone counts as offline, as does no active network (null
            // capabilities).
            val isConnected =
                if(networkCapabilities!=null){
                   when {
                       networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                           true
                       }
                       networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                           true
                       }
                       networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                           true
                       }
                       networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                           false
                       }
                       else -> false
                   }
                } else {
                    false
                }

            if (isConnected) {
                val accessTokenApiDTO = AccessTokenApiDTO(
                    accessTokenApi = RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                    dateService = DateHelper(),
                    baseSchedulerProvider = AccessTokenCacheSource(),
                    disposable = viewModel.disposable,
                    localDataRepo = pelvaRixHelper.createLocalDataRepo(requireContext()),
                    accessTokenData = viewModel.accessTokenData,
                    isError = viewModel.isError,
                    accessTokenSingletonModel = AccessTokenSingletonModel
                )
                // Reads whatever token is stored at this moment; the access-token DTO carries the
                // means to fetch a new one.
                val accessToken = viewModel.pelvaRixViewModelDTO.accessTokenLocalRepo.accessToken
                val pelvaRixApiDTO = pelvaRixHelper.createPelvaRixApiDTO(
                    accessToken = accessToken,
                    disposable = viewModel.disposable,
                    pelvaRixRepository = pelvaRixHelper.createPelvaRixRepository(),
                    cacheSource = AccessTokenCacheSource(),
                    pelvaRixData = viewModel.pelvaRixData,
                    isError = viewModel.isError
                )
                viewModel.isDataLoadStarted = true
                val previousEnteredTime = viewModel.pelvaRixViewModelDTO.localDataRepo.getPreviousPelvaRixEnteredTimestamp()
                // Entered today when the stored timestamp falls on the current day of the current year
                val isEnteredToday = previousEnteredTime.let {
                    val currentCal = Calendar.getInstance()
                    currentCal.time = Date(viewModel.pelvaRixViewModelDTO.dateService.getCurrentMillis())

                    val prevCal = Calendar.getInstance()
                    prevCal.time = Date(previousEnteredTime)

                    // Uses the default time zone. For example, a stored time of 23:50 on day 100
                    // and now 00:10 on day 101 gives false. The same day-of-year one year earlier
                    // also gives false because YEAR differs. A stored 0 means never entered.
                    it!=0L && currentCal[Calendar.DAY_OF_YEAR] == prevCal[Calendar.DAY_OF_YEAR] && currentCal[Calendar.YEAR] == prevCal[Calendar.YEAR]

                }
                if (!isEnteredToday) {
                    // A pending refresh skips the one-minute limit. It clears
                    // fetchUseCase.cachedValue, consumes the flag, then fetches.
                    if (viewModel.hasPendingRefresh) {
                        viewModel.fetchUseCase.cachedValue.value = null
                        viewModel.hasPendingRefresh = false
                        viewModel.fetchData(
                            pelvaRixApiDTO,
                            accessTokenApiDTO
                        )
                    } else if (viewModel.pelvaRixViewModelDTO.dateService.isOverOneMinute(
                            viewModel.lastFetchTime,
                            viewModel.pelvaRixViewModelDTO.dateService.getCurrentMillis()
                        )
                    ) {
                        viewModel.fetchData(
                            pelvaRixApiDTO,
                            accessTokenApiDTO
                        )
                    }
                } else {
                    // Already entered today: the state is set to Loading and the local repo loads
                    // the card with pelvaRixApiDTO, with no time limit applied.
                    viewModel.state.value = PointInfoState.Loading
                    viewModel.pelvaRixViewModelDTO.localDataRepo.loadPelvaRix(pelvaRixApiDTO)
                }
            } else {
                // Zeroing lastFetchTime makes the next online call compare against 0 rather than
                // the last fetch. The card is then shown with a null state in place of the
                // shimmer.
                viewModel.lastFetchTime = 0L
                applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                viewModel.isDataLoadStarted = true
                viewModel.updateState(null, null)
            }
    }

    /**
     * Keeps the shimmer and the card container mutually exclusive: exactly one of them is visible
     * after each call.
     */
    fun applyLayoutState(state: ViewSwitchState) {
        when (state) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerState(VisibilityState.VISIBLE)
                pelvaRixBinding.container.visibility = View.GONE
            }
            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerState(VisibilityState.HIDE)
                pelvaRixBinding.container.visibility = View.VISIBLE
            }
        }
    }

    private fun setShimmerState(state: VisibilityState) {
        commonUIService.applyVisibility(
            state,
            pelvaRixBinding.shimmerLayout
        )
    }

    /**
     * Reports the error to the parent once, then also marks the card loaded so the parent is not
     * left waiting.
     */
    fun setErrorTask() {
        if (!isErrorReported) {
            isErrorReported = true
            (parentFragment as HomeFragment).notifyCardErrorDetected()
        }
        notifyFragmentLoaded()
    }

    /**
     * Shared by the data observer and setErrorTask; whichever runs first sends the single
     * onFragmentLoaded call.
     */
    fun notifyFragmentLoaded() {
        if (!isLoaded) {
            isLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    /**
     * Runs on each icon tap before the click is handled. With isEntered known it records two
     * appear events: the general one, then either the entered or the not-entered one.
     */
    fun trackKujiEntry() {
        isEntered?.let { hasEntered ->
            analyticsService.trackAppear(REGION_LOTTERY_CONTENT_GROUP, REGION_LOTTERY_CONTENT)
            if (hasEntered) {
                analyticsService.trackAppear(
                    REGION_LOTTERY_CONTENT_GROUP,
                    REGION_LOTTERY_CONTENT_ENTERED
                )
            } else {
                analyticsService.trackAppear(
                    REGION_LOTTERY_CONTENT_GROUP,
                    REGION_LOTTERY_CONTENT_NOT_ENTERED
                )
            }
        }
    }


    /**
     * Region group and names passed to trackAppear.
     */
    companion object {
        private val REGION_LOTTERY_CONTENT_GROUP = "top"
        private val REGION_LOTTERY_CONTENT = "ptc_app_top_kuji"
        private val REGION_LOTTERY_CONTENT_ENTERED = "ptc_app_top_kuji_alreadyentered"
        private val REGION_LOTTERY_CONTENT_NOT_ENTERED = "ptc_app_top_kuji_notentered"
    }
}
