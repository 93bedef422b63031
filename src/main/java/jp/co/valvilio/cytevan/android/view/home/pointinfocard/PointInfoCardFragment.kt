/*
 * Drives the home screen's point card: it wires app services into a PointInfoViewModel, binds the
 * card's click targets to PointInfoCardPresenter, and renders each point result the view model
 * posts. Loads start in loadData or onTokenReceived, and results come back through
 * pointInfoLiveData into handlePointInfoResult. That method sizes the layout, updates the view
 * model, renders through the presenter, reports rank and analytics to the parent HomeFragment,
 * then passes the result to the grant animation. animationHistory is shared state: it decides
 * whether loads ask for animation, whether the total point is held back, and whether animation
 * events play or reset the views. Most callbacks read lateinit fields set in initDataForFragment,
 * so that method must run first.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import app.rat.RatTracker
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.Navigation.findNavController
import pointcard.PointCardApi
import api.RetrofitClient
import app.pointinfo.PointInfoAnalytics
import app.pointinfo.PointInfoCardPresenter
import app.pointinfo.SpotlightController
import app.databinding.FragmentPointInfoCardBinding
import datetime.DateHelper
import app.di2.AppServices
import factory.SoldeLiaFactory
import soldelia.SoldeLiaUIService
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.AppLanguage
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.PointFundController
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.GapEventsHandlerUIServiceDTO
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.GapShowAnimUIServiceDTO
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationHistory
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.banner.WebviewListener
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TermPointDetailsHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.AnimationViews
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.events.SoldeLiaEvents
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.UnauthorizedAccessErrorListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import accesstoken2.AccessTokenApi
import app.state.MnoGrantedPointLayoutMapper
import app.soldelia.SoldeLiaHelper
import app.soldelia.PointInfoCardLauncher
import pointinfo.PointInfoCardFragmentFactory
import app.bridge.SettingsCache
import app.pushhistory.AuthManager
import app.pushhistory.RewardActionQueue
import viewmodel.PelvaRixReloadSharedViewModel
import pointdigit.PointFundFontSizeCalculator
import app.util.TokenListener
import app.model.Answer
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import util.setCorneredImage
import app.viewmodel2.PointInfoViewModel
import app.webview.UrlNavigator
import app.util.ImageUrlHelper
import pointinfo.PointInfoCardController

/**
 * The fragment itself is passed twice to the PointInfoViewModel constructor and once to
 * PointInfoCardPresenter, so those objects can call back into it.
 */
class PointInfoCardFragment :
    BaseHomeFragment(),
    WebviewListener,
    TokenListener,
    UnauthorizedAccessErrorListener,
    PointInfoCardController {

    /**
     * With empty extras, view model creation relies only on the custom factory in
     * initDataForFragment, which overrides just create(modelClass) and never reads extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Activity-scoped, so the same instance outlives this fragment and is shared with any other
     * activityViewModels user of this type; initDataForFragment hands it the point view model.
     */
    val sharedViewModel: PelvaRixReloadSharedViewModel by activityViewModels()

    /**
     * Bound to the main looper in initDataForFragment; it only carries the delayed panda
     * illustration, and onDestroyView clears it.
     */
    var handler: Handler? = null
    lateinit var animationPlayer: SoldeLiaHelper
    internal lateinit var pointInfoViewModel: PointInfoViewModel
    private lateinit var commonUIService: ViewVisibilityUtil
    private lateinit var soldeLiaUIService: SoldeLiaUIService
    private lateinit var pointInfoUIService: PointInfoCardPresenter
    /**
     * Starts as ANIMATION_NOT_SHOWN and changes through setGapAnimationHistory; onStop turns any
     * other value into GRANT_ANIMATION_CANCELLED.
     */
    private var animationHistory = AnimationHistory.ANIMATION_NOT_SHOWN
    lateinit var sharedPref: SharedPreferences

    private lateinit var pointInfoBinding: FragmentPointInfoCardBinding
    private lateinit var navController: NavController

    private lateinit var appComponent: AppServices
    private lateinit var oblaRiaService: AuthManager
    private lateinit var analyticsService: RatTracker
    private lateinit var imageLoaderService: ImageLoaderService
    private lateinit var webViewService: UrlNavigator
    private lateinit var dateService: DateHelper

    // latest point info, kept until the personalized modal has finished showing
    private var pendingPointInfo: PointInfoModel? = null
    /**
     * While false, handlePointInfoResult only stores the result in pendingPointInfo and does not
     * start the animation.
     */
    private var priviRenShown = false

    /**
     * Passed into the presenter's illustrateHistoryButtonPanda on each call and replaced by what
     * it returns, so the presenter sees the previous state.
     */
    private var pandaIllustrated = false

    /**
     * Both factories are built during construction through the open getter methods below, so each
     * fragment instance has its own.
     */
    internal val pointInfoCardFragmentFactory: PointInfoCardFragmentFactory = getPointInfoCardFragmentFactory()
    private val soldeLiaFactory: SoldeLiaFactory = getSoldeLiaFactory()

    /**
     * Keeps the parent's card error notice to at most one per onCreate, which resets it.
     */
    internal var cardErrorNotified = false
    /**
     * Starts expanded; it is pushed to setupInvestmentExpandGroup and sent along with the appear
     * analytics events.
     */
    internal var investExpanded = true

    /**
     * onViewCreated shows the shimmer only while this is false; onCreate resets it.
     */
    internal var shimmerShown = false
    /**
     * Guards notifyFragmentLoaded so the parent hears about the load only once per onCreate.
     */
    private var fragmentLoaded = false

    /**
     * Created in onCreate; showInterestSpotlightIfNeeded and onDestroyView reach it with safe
     * calls.
     */
    private var pointSpotlight: SpotlightController? = null
    private lateinit var pointInfoCardRATUIService: PointInfoAnalytics

    lateinit var rewardSdkService: RewardActionQueue

    /**
     * One shared Runnable instance, so removeCallbacksAndMessages(null) in onDestroyView also
     * drops any pending illustration.
     */
    private val illustratePandaRunnable = Runnable { illustrateHistoryButtonPanda() }

    /**
     * Every finished-slot callback is rebuilt as SlotAnimationFinished with the same four fields,
     * so eventsHandler always receives that event type.
     */
    val callBackFromAnimation: SoldeLiaCallback = object : SoldeLiaCallback {
        override fun slotAnimationFinished(events: SoldeLiaEvents) {
            eventsHandler(
                SoldeLiaEvents.SlotAnimationFinished(
                    events.soldeLiaAPNGModels,
                    events.animationControllerDTO,
                    events.ratModels,
                    events.analytics
                )
            )
        }
    }

    /**
     * Called from a property initializer, so it runs while the fragment is being constructed.
     */
    fun getSoldeLiaFactory(): SoldeLiaFactory {
        return SoldeLiaFactory()
    }

    /**
     * The invest click setup in initDataForFragment calls this again through the presenter's
     * fragment, which yields a fresh factory each time.
     */
    fun getPointInfoCardFragmentFactory() = PointInfoCardFragmentFactory()

    /**
     * Can be called before initDataForFragment; until the view model exists, the click is dropped.
     */
    fun onBadgeCLicked() {
        if (::pointInfoViewModel.isInitialized) {
            pointInfoViewModel.onBadgeCLicked()
        }
    }

    fun setGapAnimationHistory(history: AnimationHistory) {
        animationHistory = history
    }

    /**
     * Ignored until the view model exists, like onBadgeCLicked.
     */
    fun setRankBadgeVisibilityOnPointInfoViewModel(showRankBadge: Boolean) {
        if (::pointInfoViewModel.isInitialized) {
            pointInfoViewModel.isRankBadgeVisible = showRankBadge
        }
    }

    /**
     * True only while animationHistory is still ANIMATION_NOT_SHOWN.
     */
    fun isStartProcessingSoldeLia(pointInfo: PointInfoModel): Boolean {
        return animationHistory == AnimationHistory.ANIMATION_NOT_SHOWN
    }

    /**
     * Unlike the guarded setters above, this has no initialization check, so it needs
     * initDataForFragment to have run. Example: calling it twice from the start goes true → false
     * → true.
     */
    fun toggleInvestExpandView() {
        investExpanded = !investExpanded
        pointInfoViewModel.setupInvestmentExpandGroup(investExpanded)
    }

    /**
     * The grant animation waits for the personalized modal. If a result arrived before the modal
     * closed, pendingPointInfo replays it here. Any later result goes straight to
     * handleSoldeLia, since the flag is now true.
     */
    fun onPriviRenFinishedShowing() {
        priviRenShown = true
        // pendingPointInfo is not cleared here; the next handlePointInfoResult overwrites it.
        pendingPointInfo?.let { handleSoldeLia(it) }
    }

    /**
     * Resets the load and error flags and creates the helpers that need no context, so a recreated
     * fragment starts with a clean state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentLoaded = false
        cardErrorNotified = false
        shimmerShown = false
        animationPlayer = SoldeLiaHelper()
        dateService = DateHelper()
        commonUIService = ViewVisibilityUtil
        pointSpotlight = SpotlightController()
    }

    override fun initDataForFragment() {
        // Each service comes from the application's appComponent. This needs an attached activity
        // whose application is CyteVanApplication; otherwise the cast throws.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.oblaRiaService

        analyticsService =
            (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        rewardSdkService =
            (activity?.applicationContext as CyteVanApplication).appComponent.rewardSdkService
        imageLoaderService =
            (activity?.applicationContext as CyteVanApplication).appComponent.imageLoaderService

        webViewService = pointInfoCardFragmentFactory.createWebViewService()

        // A custom factory is needed because PointInfoViewModel takes constructor arguments.
        // ViewModelProvider keyed on this fragment returns the stored instance when one exists, so
        // create runs only the first time.
        pointInfoViewModel =
            ViewModelProvider(
                this@PointInfoCardFragment,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Always builds a PointInfoViewModel whatever modelClass asks for, so the
                        // unchecked cast holds only for that class.
                        return PointInfoViewModel(
                            appComponent,
                            SettingsCache(RetrofitClient.getRetrofit().create(PointCardApi::class.java)),
                            RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                            this@PointInfoCardFragment,
                            this@PointInfoCardFragment,
                            dateService,
                            pointInfoCardFragmentFactory.createLocalStorageService(requireContext()),
                            ImageUrlHelper(appComponent.logService),
                            MnoGrantedPointLayoutMapper(),
                            pointInfoCardFragmentFactory.createHighFiveController(),
                            PointFundFontSizeCalculator(),
                            PointFundController()
                        ) as T
                    }
                }
            )[PointInfoViewModel::class.java]

        // Needs rootView inflated from fragment_point_info_card; a null view throws at !!.
        pointInfoBinding = rootView?.let { FragmentPointInfoCardBinding.bind(it) }!!
        // Looks up the controller of the activity's nav_host_fragment; it throws if the activity
        // is gone.
        navController = activity?.let { findNavController(it, R.id.nav_host_fragment) }!!
        // manual link ViewModel
        pointInfoBinding.setPointInfoViewModel(pointInfoViewModel)
        commonUIService = ViewVisibilityUtil
        // init point info card RAT UI Service needs to call b4 initPointInfoUIService
        pointInfoCardRATUIService = PointInfoAnalytics(analyticsService, pointInfoViewModel)
        // init animation
        soldeLiaUIService = SoldeLiaUIService(analyticsService, soldeLiaFactory)

        // onViewCreated, onStart, handlePointInfoResult and the panda illustration all read these
        // preferences, so they depend on this assignment.
        sharedPref = requireContext().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        // init pointInfoUIService
        pointInfoUIService = PointInfoCardPresenter(
            pointInfoCardRATUIService,
            pointInfoViewModel,
            pointInfoBinding,
            this,
            navController
        )
        // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch {
            sharedViewModel.setPointInfoViewModel(pointInfoViewModel)
        }
        // Every listener here only forwards the tap to the presenter method of the same name;
        // apply makes the presenter the receiver.
        pointInfoUIService.apply {
            pointInfoBinding.rankHeaderView.clRankBadge.setOnClickListener {
                onRankClicked()
            }
            pointInfoBinding.bigTotalPointView.clBigTotalPoint.setOnClickListener {
                onBigTotalPointClicked()
            }
            pointInfoBinding.totalPointView.tvTotalPoint.setOnClickListener {
                onTotalPointClicked()
            }
            pointInfoBinding.futureHistoryView.centralSettingView.ivCentralSettingHelp.setOnClickListener {
                onCentralSettingHelpClicked()
            }
            pointInfoBinding.futureHistoryView.centralSettingView.tvCentralSettingTitle.setOnClickListener {
                onCentralSettingTitleClicked()
            }
            pointInfoBinding.futureHistoryView.clFuturePoint.setOnClickListener {
                onFuturePointClicked()
            }
            pointInfoBinding.pointInterestView.pointInterestInvestView.setOnClickListener {
                onPointInterestClicked()
            }
            pointInfoBinding.futureHistoryView.pointHistoryView.setOnClickListener {
                onPointHistoryClicked()
            }
            pointInfoBinding.futureHistoryView.pointMnoView.clMnoPoint.setOnClickListener {
                onMnoPointClicked()
            }
            pointInfoBinding.futureHistoryView.pointFundView.clPointFund.setOnClickListener {
                onPointFundClicked()
            }
            pointInfoBinding.termCoachingPointView.clTermPoint.setOnClickListener {
                onTermPointClicked()
            }
        }

        pointInfoUIService.apply {
            // One web view service is created here for every invest click, separate from the
            // webViewService field that onClickLink uses.
            val investWebViewService = fragment.getPointInfoCardFragmentFactory().createWebViewService()
            pointInfoBinding.pointInvestView.clInvestPoint.setOnClickListener {
                onInvestPointClicked(investWebViewService)
            }
            pointInfoBinding.pointBitcoinView.clPointBitcoin.setOnClickListener {
                onBitcoinPointClicked()
            }
            pointInfoBinding.interestStartView.clInterestStart.setOnClickListener {
                onInterestStartClicked()
            }
            pointInfoBinding.interestStartView.ivInterestStartClose.setOnClickListener {
                onInterestStartCloseClicked()
            }
        }
        // A fresh main-looper handler each time this method runs.
        handler = Handler(Looper.getMainLooper())
        // onCreate already built the player; this only covers the case where it was not.
        if (!::animationPlayer.isInitialized) {
            animationPlayer = SoldeLiaHelper()
        }
        // handlePointInfoResult drops null values, so only real results are rendered.
        pointInfoViewModel.pointInfoLiveData.observe(this) { handlePointInfoResult(it) }
        // The card's load states (shimmer, ready, error) reach the fragment through this collector.
        lifecycleScope.launch { PointInfoCardLauncher(this@PointInfoCardFragment).launch() }
    }

    /**
     * Inflated without attaching to the container; initDataForFragment later binds this same
     * layout.
     */
    override fun getLayoutFile(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_point_info_card, container, false)

    override fun onCreateViewOfFragment() {}

    /**
     * Parceling keeps no state: writeToParcel stores one int, and CREATOR reads it back and
     * returns a new empty fragment.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Point card RAT
        analyticsService.trackPageView("top")
        // A missing key falls back to AppTheme.DEFAULT.value, so isPanda is true only when the
        // stored value maps to PANDA.
        val theme = sharedPref.getInt("panda_setting", AppTheme.DEFAULT.value)

        val isPanda = AppTheme.fromValue(theme) == AppTheme.PANDA
        pointInfoViewModel.isPanda = isPanda
        // The invest arrow data is rebuilt from the view model's current flags.
        pointInfoViewModel.updateInvestArrowVisibility()
        // Makes the binding pick up isPanda and the rebuilt arrow data together.
        pointInfoViewModel.notifyChange()

        // Titles of the point views
        pointInfoUIService.apply {
            setCorneredImage(
                pointInfoBinding.totalPointView.tvPointFilled,
                fragment.getString(R.string.point_filled)
            )
            setCorneredImage(
                pointInfoBinding.termCoachingPointView.noTLimitPoint,
                fragment.getString(R.string.no_t_limit_point)
            )
            setCorneredImage(
                pointInfoBinding.pointInvestView.tvInvestTitle,
                fragment.getString(R.string.invest_point)
            )
            setCorneredImage(
                pointInfoBinding.futureHistoryView.tvFuturePTitle,
                fragment.getString(R.string.future_granted_point)
            )
            setCorneredImage(
                pointInfoBinding.pointInterestView.tvInterestTitle,
                fragment.getString(R.string.point_interest_setting)
            )
            setCorneredImage(
                pointInfoBinding.termCoachingPointView.tvTlTitle,
                fragment.getString(R.string.limited_point)
            )
            setCorneredImage(
                pointInfoBinding.futureHistoryView.tvPointHistory,
                fragment.getString(R.string.point_history)
            )
            setCorneredImage(
                pointInfoBinding.futureHistoryView.pointMnoView.tvMnoTitleTop,
                fragment.getString(R.string.mno_granted_point_title_1)
            )
            setCorneredImage(
                pointInfoBinding.futureHistoryView.pointMnoView.tvMnoTitleBottom,
                fragment.getString(R.string.mno_granted_point_title_2)
            )
            setCorneredImage(
                pointInfoBinding.bigTotalPointView.tvBigTotalPointTitle,
                fragment.getString(R.string.big_total_point_title)
            )
        }
        // True on API 33 (TIRAMISU) and newer.
        pointInfoViewModel.isApi33OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        // Shows the shimmer for the first load only; once shimmerShown is set, a new view skips
        // it.
        if (!shimmerShown) {
            setLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
        }
    }

    /**
     * Only the shimmer layout's visibility is changed; the main layout is left alone.
     */
    fun setShimmerState(state: VisibilityState) {
        commonUIService.applyVisibility(
            state,
            pointInfoBinding.shimmerLayoutPointInfo
        )
    }

    /**
     * The controller interface's entry point for shimmer visibility.
     */
    override fun applyVisibility(state: VisibilityState) {
        setShimmerState(state)
    }

    /**
     * The two states switch shimmer and main layout together, so one shows while the other hides.
     */
    fun setLayoutState(state: ViewSwitchState) {
        when (state) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerState(VisibilityState.VISIBLE)
                pointInfoBinding.layoutPointInfo.visibility = View.GONE
            }

            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerState(VisibilityState.HIDE)
                pointInfoBinding.layoutPointInfo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Assumes the parent is a HomeFragment; any other or no parent throws on the cast.
     */
    fun notifyFragmentLoaded() {
        if (!fragmentLoaded) {
            fragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    /**
     * Read on every start, so a language change made while the screen was stopped reaches the view
     * model before the reload in onResume.
     */
    override fun onStart() {
        super.onStart()

        sharedPref.getString("app_language_setting", AppLanguage.JAPANESE.value)
            ?.let {
                val appLanguage: String = it

                pointInfoViewModel.locale = appLanguage
            }
    }

    /**
     * Every resume reloads point data and logs a timed event under the fragment's name.
     */
    override fun onResume() {
        super.onResume()
        loadData()

        appComponent.loggerService.logTimedEvent("PointInfoCardFragment")
    }

    /**
     * Once an animation is pending or running, stopping marks it cancelled and resets its views,
     * so a later eventsHandler call resets instead of playing. Example:
     * SLOT_ANIMATION_WILL_BE_PLAYED becomes GRANT_ANIMATION_CANCELLED.
     */
    override fun onStop() {
        super.onStop()
        if (animationHistory != AnimationHistory.ANIMATION_NOT_SHOWN) {
            setGapAnimationHistory(AnimationHistory.GRANT_ANIMATION_CANCELLED)
            pointInfoUIService.resetSoldeLiaViews()
        }
    }

    /**
     * Drops the delayed panda illustration and closes any open spotlight so neither acts on a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeCallbacksAndMessages(null)
        pointSpotlight?.spotlight?.finish()
    }

    /**
     * Counts as online only when the active network has a cellular, Wi-Fi or Ethernet transport;
     * no active network or any other transport takes the offline branch.
     */
    fun loadData() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isOnline = networkCapabilities != null && (
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        if (isOnline) {
            val accessToken: AccessTokenDataModel = AccessTokenSingletonModel.tokenInfo
            // For a stale token the session is refreshed first, and the load then reads tokenInfo
            // again instead of using the stale local accessToken.
            if (dateService.isOverThirtyMinutes(accessToken.accessTokenSaveTime, dateService.getCurrentMillis())) {
                lifecycleScope.launch {
                    oblaRiaService.refreshSession()
                    pointInfoViewModel.loadPointInfo(
                        sharedPref,
                        AccessTokenSingletonModel.tokenInfo,
                        soldeLiaUIService.shouldStartProcessingSoldeLia(animationHistory).toString()
                    )
                }
            } else {
                pointInfoViewModel.loadPointInfo(
                    sharedPref,
                    accessToken,
                    soldeLiaUIService.shouldStartProcessingSoldeLia(
                        animationHistory
                    ).toString()
                )
            }
        } else {
            // Offline, the main layout is shown in its no-connection state and the parent gets the
            // card error once, a NO badge answer and the loaded notice; the history panda views
            // are hidden.
            setLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            pointInfoViewModel.onNoInternetConnection()
            if (!cardErrorNotified) {
                cardErrorNotified = true
                (parentFragment as HomeFragment).notifyCardErrorDetected()
            }
            pointInfoViewModel.setupInvestmentExpandGroup(investExpanded)
            (parentFragment as HomeFragment).notifyBadgeClickedToPointInfoCardAndNavigation(Answer.NO)
            pointInfoViewModel.isRankBadgeVisible = false
            pointInfoViewModel.notifyChange()

            notifyFragmentLoaded()

            pointInfoBinding.futureHistoryView.ivHistoryPanda.visibility = View.GONE
            pointInfoBinding.futureHistoryView.ivHistoryPandaBubble.visibility = View.GONE
            pointInfoBinding.futureHistoryView.tvHistoryPandaBubble.visibility = View.GONE
        }
    }

    /**
     * Needs the host activity to be MainActivity; any other activity throws on the cast.
     */
    override fun onClickLink(link: String) {
        webViewService.openExternal(activity as MainActivity, link, appComponent.logService)
    }

    /**
     * Same online test as loadData. When online, the fetched token is cached with the current
     * time, so loadData's thirty-minute check counts from now.
     */
    override fun onTokenReceived(accessToken: String) {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isOnline = networkCapabilities != null && (
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        if (isOnline) {
            pointInfoViewModel.fetchPointInfo(
                accessToken,
                sharedPref,
                soldeLiaUIService.shouldStartProcessingSoldeLia(
                    animationHistory
                ).toString()
            )
            pointInfoViewModel.caching(
                AccessTokenDataModel(accessToken, dateService.getCurrentMillis()),
                AccessTokenSingletonModel
            )
        } else {
            // This flag makes handleSoldeLia skip the animation.
            pointInfoViewModel.isDataLoaded = true
        }
    }

    /**
     * Runs 200 ms after posting, so isAdded keeps it from touching a detached fragment. The theme
     * is read again at each call.
     */
    fun illustrateHistoryButtonPanda() {
        if (isAdded) {
            val theme = sharedPref.getInt("panda_setting", AppTheme.DEFAULT.value)
            pandaIllustrated = pointInfoUIService.illustrateHistoryButtonPanda(
                theme,
                requireContext(),
                commonUIService,
                pandaIllustrated
            )
        }
    }

    /**
     * Checks context and isAdded first, so a detached fragment ignores the error.
     */
    override fun onUnauthorizedErrorOccurred() {
        if (context != null && isAdded) {
            (activity as MainActivity).handleUnauthorizedError()
        }
    }

    /**
     * Unless the grant was cancelled, the three point text views and their animation overlays are
     * packed with the fragment's helpers and handed to SoldeLiaUIService.
     */
    fun eventsHandler(event: SoldeLiaEvents) {
        if (animationHistory != AnimationHistory.GRANT_ANIMATION_CANCELLED) {
            val availablePointView = pointInfoBinding.totalPointView.tvTotalPoint
            val investmentPointView = pointInfoBinding.pointInvestView.tvInvestPoint
            val futurePointView = pointInfoBinding.futureHistoryView.tvFuturePoint
            val availablePointAnimView = pointInfoBinding.ivTotalPointAnim
            val investmentPointAnimView = pointInfoBinding.ivInvestPointAnim
            val futurePointAnimView = pointInfoBinding.ivFuturePointAnim
            val views = AnimationViews(
                availablePointView,
                investmentPointView,
                futurePointView,
                availablePointAnimView,
                investmentPointAnimView,
                futurePointAnimView
            )
            val dto = GapEventsHandlerUIServiceDTO(
                this,
                pointInfoUIService,
                animationPlayer,
                pointInfoBinding,
                pointInfoViewModel
            )
            soldeLiaUIService.handleAnimationEvents(event, views, dto)
        } else {
            pointInfoUIService.resetSoldeLiaViews()
        }
    }

    /**
     * Shows the interest spotlight at most once: the presenter's shouldAutoStartInterest is
     * cleared before showing. grantedPoints must be non-null and above zero, so 0 or null shows
     * nothing. The appear event is tracked even when pointSpotlight is null.
     */
    fun showInterestSpotlightIfNeeded() {
        val interestPoint = pointInfoViewModel.grantedPoints
        if (interestPoint != null) {
            if (pointInfoUIService.shouldAutoStartInterest && isAdded && interestPoint > 0L) {
                pointInfoUIService.shouldAutoStartInterest = false
                pointSpotlight?.let { spotlight ->
                    val activity = this.requireActivity()
                    val infoPoint = pointInfoBinding.pointInterestView.pointInterestInvestView

                    spotlight.showInterestSpotlight(activity, infoPoint, this)
                }
                analyticsService.trackAppear("top", "ptc_app_top_interest_auto_start")
            }
        }
    }

    companion object {
        const val SMALL_DEVICE_WIDTH_THRESHOLD = 320
        const val KEY_TERM_POINT_EXPIRY_DETAILS = "term_point_expiry_details"
        const val RAT_EVENT_DISPLAY = "appear"
        const val RAT_EVENT_CLICK = "click"
        const val CENTRAL_SETTING_TARGET_FOR_VELRIZO = "ptc_app_top_central_settings_velrizo"
        const val CENTRAL_SETTING_TARGET_FOR_POINT_INVEST =
            "ptc_app_top_central_settings_point_invest"
        const val CENTRAL_SETTING_TARGET_FOR_POINT_INTEREST =
            "ptc_app_top_central_settings_point_interest"

        const val IMAGE_COUNT_PER_VIEW = 3
        const val CENTRAL_SETTING_FOUR_SERVICES = 4
        const val CENTRAL_SETTING_THREE_SERVICES = 3
        const val CENTRAL_SETTING_ITEM_WIDTH_DP = 74f
        const val CENTRAL_SETTING_OUTER_MARGIN = 16

        @JvmField
        val CREATOR: Parcelable.Creator<PointInfoCardFragment> = object :
            Parcelable.Creator<PointInfoCardFragment> {
            override fun createFromParcel(parcel: Parcel): PointInfoCardFragment {
                parcel.readInt()
                return PointInfoCardFragment()
            }

            override fun newArray(size: Int): Array<PointInfoCardFragment?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The main render path for each non-null result; it stores the result first so
     * onPriviRenFinishedShowing can replay it.
     */
    internal fun handlePointInfoResult(data: PointInfoModel?) {
        if (data == null) return
        appComponent.loggerService.logTimedEvent("PointInfoCardFragment:request id:${data.requestId}")
        pendingPointInfo = data
        val theme = sharedPref.getInt("panda_setting", AppTheme.DEFAULT.value)

        // Screen width in dp, excluding the system bars
        val widthDp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }.let { px -> (px / requireActivity().resources.displayMetrics.density).toInt() }
        pointInfoViewModel.screenWidth = widthDp

        // The total point stays hidden while the slot animation is going to be played
        val shouldDelaySoldeLiaShow = if (animationHistory == AnimationHistory.ANIMATION_NOT_SHOWN ||
            animationHistory == AnimationHistory.SLOT_ANIMATION_WILL_BE_PLAYED
        ) {
            pointInfoViewModel.isSlotAnimationShown(data, soldeLiaFactory)
        } else {
            false
        }
        pointInfoUIService.setTotalPointVisibility(!shouldDelaySoldeLiaShow)

        // Assign and calculate data before sending it to view
        pointInfoViewModel.updatePointInfo(
            data,
            sharedPref,
            AppTheme.fromValue(theme) == AppTheme.PANDA,
            "https://portal.example/"
        )

        pointInfoUIService.renderPointInfoCardView(
            this,
            imageLoaderService,
            analyticsService
        )
        pointInfoUIService.setPandaViewsVisibility(theme, pandaIllustrated)
        // Posted after rendering, so the illustration sees the updated views; each result posts it
        // again.
        handler?.postDelayed(illustratePandaRunnable, 200L)
        // Until the personalized modal has finished, the animation is deferred to
        // onPriviRenFinishedShowing, which uses pendingPointInfo.
        if (priviRenShown) {
            handleSoldeLia(data)
        }
        // Point card RAT events
        pointInfoCardRATUIService.sendPointInfoAppearEvents(data, investExpanded)

        // When the term point half modal exists, it is refreshed through
        // newInstance(null).updateViews with expiry details read from pointInfoLiveData's current
        // value.
        if (TermPointDetailsHalfModalFragment.hasInstance() && isAdded) {
            val termPointExpiryDetails = pointInfoViewModel.pointInfoLiveData.value
                ?.data
                ?.pointSummary
                ?.termPointExpiryDetails
            TermPointDetailsHalfModalFragment.newInstance(null)
                .updateViews(termPointExpiryDetails)
        }
        val homeFragment = parentFragment as HomeFragment
        // This one flag drives the badge answer sent to HomeFragment, the view model's badge
        // visibility and the rank-update appear event.
        val isRankUpdated = pointInfoViewModel.shouldShowRankBadge(
            data.data?.memberRankSummaryModel?.rank,
            data.data?.memberRankSummaryModel?.isInMaintenance
        )
        // set new rank
        homeFragment.notifyRank(pointInfoViewModel.currentRank)

        // show badge
        homeFragment.notifyBadgeClickedToPointInfoCardAndNavigation(
            if (!isRankUpdated) {
                Answer.NO
            } else {
                Answer.YES
            }
        )

        // update rank badge visibility
        pointInfoViewModel.isRankBadgeVisible = isRankUpdated

        // rat rank change
        if (isRankUpdated) {
            analyticsService.trackAppear("top", "ptc_app_top_rank_update")
        }

        // Rank codes map to event names, with 4 for platinum and 5 for diamond; any other code or
        // a missing rank gives an empty name and no event.
        val rankInfoEvent = when (data.data?.memberRankSummaryModel?.rank) {
            1 -> "ptc_app_top_about_rank"
            2 -> "ptc_app_top_rank_btn_silver"
            3 -> "ptc_app_top_rank_btn_gold"
            5 -> "ptc_app_top_rank_btn_diamond"
            4 -> "ptc_app_top_rank_btn_platinum"
            else -> ""
        }
        if (rankInfoEvent.isNotEmpty()) {
            analyticsService.trackAppear("top", rankInfoEvent)
        }

        // The presenter is told the load finished before the interest spotlight check, which runs
        // last.
        pointInfoUIService.onPointInfoLoaded()
        showInterestSpotlightIfNeeded()
    }

    /**
     * Skipped once isDataLoaded is true, as onTokenReceived sets it when offline. The dispatcher
     * defaults to Dispatchers.IO; callers can pass another.
     */
    private fun handleSoldeLia(data: PointInfoModel, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        if (!pointInfoViewModel.isDataLoaded) {
            val gapShowAnimUIServiceDTO = GapShowAnimUIServiceDTO(
                appComponent,
                soldeLiaFactory,
                dispatcher,
                this,
                pointInfoUIService,
                pointInfoCardRATUIService
            )
            soldeLiaUIService.handleSoldeLia(
                data,
                pointInfoViewModel,
                DateHelper(),
                gapShowAnimUIServiceDTO
            )
        }
    }
}
