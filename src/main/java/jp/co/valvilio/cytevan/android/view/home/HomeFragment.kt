/*
 * Drives the home screen: it binds the layout, builds the navigation drawer, toolbar and lazily
 * loaded cards, keeps the drawer's count and dot badges in step with reward, notification and rank
 * data, and handles a pending deep link on each resume. onCreate sets up the services, view models
 * and preferences that the later methods read. initDataForFragment then binds the view and builds
 * the drawer, and onCreateViewOfFragment rebuilds the badges and relabels the drawer after a
 * language change. Card failures are counted in errorCount, and once every card has failed a
 * half-modal error sheet opens; reloadAllCards clears the count and starts over. Delayed runnables
 * on collectionHandler coordinate the push dialog and the coaching start and are removed in
 * onStop, while the state flows are reset in onPause.
 */
package jp.co.valvilio.cytevan.android.view.home

import kotlinx.coroutines.flow.MutableStateFlow
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.URLUtil
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.di2.AppServices
import authclient.AuthClientFactory
import app.ui.badge.CountBadgeDrawable
import app.ui.badge.DotBadgeDrawable
import app.databinding.DrawerBinding
import app.databinding.DrawerMenuBinding
import androidx.databinding.DataBindingUtil
import evolve.coaching.ui.NorbeLioPresenter
import norbelio.di.NorbeLioFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import androidx.appcompat.content.res.AppCompatResources
import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent
import deeplink.OpenWebViewRunnable
import app.di.PointAnimationController
import app.navdrawer.NavDrawerHighFiveController
import app.support.NavDrawerBinder
import sd.GuideNavItemsBinder
import sd.LotteryNavItemsBinder
import sd.SecondaryNavItemsBinder
import sd.TopNavItemsBinder
import app.navdrawer.NavDrawerModuleFactory
import norbelio.NorbeLioViewModel
import homecallbacks.BannerObserver
import homecallbacks.CoachingCollector
import homecallbacks.CoachingSdkIdRequest
import homecallbacks.CoachingStateCollector
import homecallbacks.DefaultClientOptions
import homecallbacks.DrawerEventListener
import app.home.HomeViewModelFactory
import homecallbacks.LogoutCancelListener
import homecallbacks.LogoutConfirmListener
import app.model.Answer
import app.model.ProcessState
import app.model.UserDataCleaner
import app.model.VisibilityState
import app.theme.OblaRiaViewModel
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.util.Locale
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import jp.co.valvilio.cytevan.android.view.error.HomeScreenHalfModalErrorFragment
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import jp.co.valvilio.cytevan.android.view.uiservice.customview.CustomNestedScrollView
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.RpCookieResultListener
import ui.home.HomeCardController
import lifecyclescope.CoroutineScopes
import app.analytics.AppPreferences
import app.logging.LogErrorType
import mainui.HomeUserObserver
import mainui.MainLaunchTask
import app.splash.SplashModule
import velrizo.pay.PayAppNavigator
import home.push.NorbeLioPushPresenter
import retry.PushDialogRetryRunnable
import pnp.PnpStateListener
import app.pushhistory.AuthManager
import app.pushhistory.RewardActionQueue
import viewmodel.PelvaRixReloadSharedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import toolbarmenu.ToolbarMenuListener
import app.webview.UrlNavigator

class HomeFragment : BaseHomeFragment() {

    lateinit var toolbar: Toolbar
    /**
     * Badge on the hamburger icon. It is built once in setupDrawer and kept across later setups,
     * while the reward, rank and notification badges are rebuilt each time their setup method
     * runs.
     */
    lateinit var drawerBadgeDrawable: CountBadgeDrawable
    /**
     * Shows the unclaimed reward count; gifCallback writes to it only after updateRewardBadgeCount
     * has created it.
     */
    lateinit var rewardBadgeDrawable: CountBadgeDrawable
    /**
     * Dot on the rank entry. getRankStatusDot creates it hidden, and changeBadgeDrawable toggles
     * it only once it exists.
     */
    lateinit var rankBadgeDrawable: DotBadgeDrawable
    /**
     * Notification count badge created by getUnclaimedCountDot; gifCallback skips count updates
     * until it exists.
     */
    lateinit var notificationBadgeDrawable: CountBadgeDrawable
    lateinit var navUIService: NavDrawerModuleFactory
    /**
     * Last rank passed to notifyRank; starts at 0, and a null rank leaves it unchanged.
     */
    private var rank: Int = 0
    lateinit var navController: NavController
    lateinit var homeViewModel: OblaRiaViewModel
    lateinit var norbeLioViewModel: NorbeLioViewModel
    lateinit var authManager: AuthManager
    lateinit var webViewService: UrlNavigator
    lateinit var rewardSdkService: RewardActionQueue
    lateinit var sharedPref: SharedPreferences
    lateinit var homeBinding: DrawerBinding
    lateinit var appComponent: AppServices
    lateinit var homeLazyLoaderUIService: HomeCardController
    /**
     * Stays null until initDataForFragment creates it, so callers use safe calls and skip coaching
     * loads before the view is set up.
     */
    var norbeLioPresenter: NorbeLioPresenter? = null
    lateinit var pnpRegistrationUIService: NorbeLioPushPresenter
    internal lateinit var rakutenPayNavigator: PayAppNavigator
    /**
     * When set, onDestroyView ends any view transition its parent still holds for it.
     */
    var mainView: View? = null
    /**
     * Cards that reported an error and have not recovered. Reaching the card list size opens the
     * no-connection sheet, and reloadAllCards resets it to 0.
     */
    var errorCount = 0
    /**
     * Set by the first processPnpRegistration call and cleared by no method of this class, so
     * later calls on the same instance do nothing.
     */
    var isProcessingPnp = false
    /**
     * Language stored when the view was set up; onCreateViewOfFragment compares it with the saved
     * setting to detect a change.
     */
    var currentLanguage: String? = null

    // True when the home screen was not yet opened today
    var justLoadedHomeScreen = false
    /**
     * Records that the push dialog finished while no PriviRenFragment could take the event;
     * onResume then calls dispatchPushDialogFinished, which clears it.
     */
    var isPushDialogFinishedShowing = false
    lateinit var navDrawerItemBinding: DrawerMenuBinding
    lateinit var drawerLayout: DrawerLayout
    /**
     * Theme value last read from preferences; checkThemeChanged compares against it so the theme
     * animation plays only when the value changes.
     */
    var currentAppTheme: Int = Constant.AppTheme.DEFAULT.value

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance.
     */
    val sharedViewModel: PelvaRixReloadSharedViewModel by activityViewModels()

    /**
     * Shared factory for the badge drawables, local preferences and app module;
     * isCurrentLanguageEnglish builds its own instance instead of using this one.
     */
    val outlets = SplashModule(6)
    val norbeLioFactory = NorbeLioFactory()
    /**
     * Written only through setBadgeVisibility and starts at Answer.NO.
     */
    private var badgeVisibility = Answer.NO

    // Emits the start state, after a delay when the home screen is opened for the first time today
    var processStateFlow: Flow<ProcessState> = flow {
        // The flag is read when the flow is collected, not when it is built, so any collection
        // that starts after onCreate sees the value computed there.
        if (justLoadedHomeScreen) {
            CoroutineHelper.delay(9300L)
        }
        emit(ProcessState.STATE_START_PROCESS)
    }
    /**
     * Moves to STATE_START_PROCESS after the PriviRen fragment finishes showing and back to
     * STATE_RESET on each pause.
     */
    var lifecycleStateFlow: MutableStateFlow<ProcessState> = MutableStateFlow(ProcessState.STATE_RESET)
    /**
     * Reset on each pause together with lifecycleStateFlow; no method of this class sets it to any
     * other state.
     */
    var fullResetStateFlow: MutableStateFlow<ProcessState> = MutableStateFlow(ProcessState.STATE_RESET)
    /**
     * Main-thread handler, so both delayed coaching runnables run on the UI thread and can be
     * removed by reference in onResume and onStop.
     */
    var collectionHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Posted 500 ms after the push dialog finishes when no PriviRenFragment is attached; removed
     * in onStop.
     */
    val coachingCollectorRunnable: Runnable = PushDialogRetryRunnable(this)

    /**
     * Posted 9300 ms after each resume; it runs the NorbeLio start check in this fragment's
     * lifecycle scope.
     */
    val shouldCollectCoachingRunnable: Runnable = Runnable {
        CoroutineHelper.launch(CoroutineScopes.lifecycleScope(this)) { app.home.NorbeLioStartCheck(this@HomeFragment).start() }
    }

    /**
     * Handed to MainActivity while the view exists: set in onCreateViewOfFragment and cleared in
     * onDestroyView. The isInitialized checks drop badge updates that arrive before the badges are
     * built, because reading an unset lateinit would throw UninitializedPropertyAccessException.
     */
    val gifCallback = object : PnpStateListener {
        override fun showLogin() {
            logout()
        }

        override fun updatePnpState(count: Int) {
            if (this@HomeFragment::notificationBadgeDrawable.isInitialized) {
                notificationBadgeDrawable.setCount(count)
            }
        }

        override fun onUserUpdated(user: RakutenRewardUser) {
            if (this@HomeFragment::rewardBadgeDrawable.isInitialized) {
                rewardBadgeDrawable.setCount(user.unclaimed)
            }
        }
    }

    /**
     * Builds a new client on every read from requireContext(), so reading it after the fragment
     * detaches throws IllegalStateException.
     */
    val defaultClient: one.auth.AuthSession
        get() = AuthClientFactory.createClient(requireContext(), DefaultClientOptions.INSTANCE)

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
     */
    fun setRewardButtonVisibility(visibility: VisibilityState) {
        if (visibility.visible) {
            homeBinding.menuButton.visibility = View.VISIBLE
        } else {
            homeBinding.menuButton.visibility = View.GONE
        }
    }

    /**
     * Needs homeBinding, navController, navUIService, webViewService and homeViewModel set, which
     * initDataForFragment does before calling it. It binds the drawer header, wires every drawer
     * binder and builds the badges. Passing Answer.NO at the end resets badgeVisibility and the
     * rank dot to that answer.
     */
    fun setupDrawer() {
        val navView: NavigationView = homeBinding.navigationView
        navDrawerItemBinding = DrawerMenuBinding.bind(navView.getHeaderView(0))
        navDrawerItemBinding.setViewModel(homeViewModel)
        drawerLayout = homeBinding.drawerLayout
        toolbar = homeBinding.footerInclude.toolbar as Toolbar

        drawerLayout.addDrawerListener(DrawerEventListener(appComponent.ratTracker(), this))

        // All drawer binders share this one parameter set. The cast requires the host to be
        // MainActivity, otherwise it throws ClassCastException.
        val params = NavigationDrawerParams(
            appComponent,
            activity as MainActivity,
            navController,
            navDrawerItemBinding,
            this,
            rewardSdkService,
            webViewService,
            sharedViewModel
        )

        navUIService.styleGroupTitles(params.navBarItemBinding)
        // Each binder is constructed only for its effect on the drawer; none of the instances is
        // kept.
        TopNavItemsBinder(params)
        SecondaryNavItemsBinder(params)
        LotteryNavItemsBinder(params)
        PointAnimationController(params)
        NavDrawerHighFiveController(params)
        NavDrawerBinder(params)
        GuideNavItemsBinder(params)

        toolbar.setLogo(R.drawable.rpc_logo_vertical)
        changeToolbarVisibility(VisibilityState.VISIBLE)
        // The badge is kept across repeated setups, so a badge state set earlier is not lost.
        if (!::drawerBadgeDrawable.isInitialized) {
            drawerBadgeDrawable = outlets.createCountBadgeDrawable(requireContext())
        }

        toolbar.navigationIcon =
            outlets.createBadgeDrawable(
                requireContext(),
                R.drawable.ic_menu_hamburger,
                drawerBadgeDrawable
            )

        // Until the home_drawer_click flag is stored as true, the hamburger shows a text badge; a
        // missing flag reads as false and shows it.
        if (!sharedPref.getBoolean("home_drawer_click", false)) {
            drawerBadgeDrawable.setBadgeBoolean(true)
            drawerBadgeDrawable.setBadgeText(getString(R.string.badge_N))
        }
        // Both rebuild their badges on navDrawerItemBinding, which is assigned at the top of this
        // method.
        getUnclaimedCountDot()
        updateRewardBadgeCount()
        notifyBadgeClickedToPointInfoCardAndNavigation(Answer.NO)
    }

    fun closeDrawerMenu() {
        if (homeBinding.drawerLayout.isDrawerOpen(homeBinding.navigationView)) {
            homeBinding.drawerLayout.closeDrawer(homeBinding.navigationView)
        }
    }

    /**
     * Example: currentAppTheme is DEFAULT and preferences now hold PANDA, so the field takes PANDA
     * and the animation plays with 4000L. A later call with no change does nothing, and switching
     * to any other theme only updates the field.
     */
    fun checkThemeChanged() {
        val savedTheme = sharedPref.getInt("panda_setting", Constant.AppTheme.DEFAULT.value)
        if (savedTheme != currentAppTheme) {
            currentAppTheme = sharedPref.getInt("panda_setting", Constant.AppTheme.DEFAULT.value)
            if (currentAppTheme == Constant.AppTheme.PANDA.value) {
                (activity as MainActivity).playThemeAnimation("panda_theme", 4000L)
            }
        }
    }

    /**
     * Depends on setupDrawer having assigned toolbar. Toolbar.inflateMenu adds to the existing
     * menu, so this runs once per view, from initDataForFragment.
     */
    fun setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_action_bar)
        toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
        val group: ViewGroup = toolbar
        if ("release" == "automationqa") {
            val childCount = group.childCount
            for (i in 0 until childCount) {
                group.getChildAt(i).contentDescription = "toolbar_$i"
            }
        }
        toolbar.setNavigationOnClickListener(com.valvilio.gap.ads.mission_core.activity.ClickDispatcher(this))
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so LiveData drops them when the view is
     * destroyed; onCreateViewOfFragment adds them again for each new view. The banner observer is
     * added only when MainActivity has a banner service.
     */
    fun setupObservers() {
        homeViewModel.userData.observe(viewLifecycleOwner, HomeUserObserver(this))
        val bannerController = (activity as MainActivity).getEvnerenSdkUIService()
        if (bannerController != null) {
            // Type erasure means this cast is not checked at runtime; a value of another type
            // would fail only when the observer reads it.
            @Suppress("UNCHECKED_CAST")
            (bannerController.mainActivityViewModel.evnerenContent as androidx.lifecycle.LiveData<EvnerenContent>)
                .observe(viewLifecycleOwner, BannerObserver(bannerController, this))
        }
    }

    /**
     * Stores whatever cookie comes back, including null; the message argument is ignored.
     */
    class RpCookieCallback : RpCookieResultListener {
        override fun onGetRpFinished(rpCookie: String?, message: String?) {
            CookiesSingletonModel.setRpCookie(rpCookie)
        }
    }

    /**
     * Called once, at the end of onCreate.
     */
    fun fetchRpCookie() {
        appComponent.ratTracker().fetchRpCookie(RpCookieCallback())
    }

    /**
     * Clears the pending flag first, then forwards the event to PriviRenFragment if one is
     * attached. When none is found the event is dropped, whereas notifyPushDialogFinishedShowing
     * falls back to posting the coaching runnable.
     */
    fun dispatchPushDialogFinished() {
        isPushDialogFinishedShowing = false
        // A PriviRenFragment instance is created only to read its class name, which serves as the
        // lookup tag.
        val priviRenFragment =
            childFragmentManager.findFragmentByTag(PriviRenFragment()::class.java.canonicalName)
        if (priviRenFragment != null && priviRenFragment is PriviRenFragment) {
            priviRenFragment.onPushDialogFinishedShowing()
        }
    }

    fun getBadgeVisibility(): Answer {
        return badgeVisibility
    }

    /**
     * attachToRoot is false, so the returned view is not yet added to the parent.
     */
    override fun getLayoutFile(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, parent, false)
    }

    val nestedScrollView: CustomNestedScrollView
        get() = homeBinding.scrollView

    fun getRank(): Int {
        return rank
    }

    /**
     * Fills the two layers of the badge layer list: the dot goes into ic_badge and the icon into
     * ic_main_icon. mutate() comes first so that these layer changes stay on this drawable and do
     * not reach other drawables loaded from the same resource.
     */
    fun getRankBadgeDrawable(
        context: Context,
        iconId: Int,
        badge: DotBadgeDrawable
    ): Drawable {
        val ranks: LayerDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.ic_badge_drawable
        ) as LayerDrawable
        val base: Drawable = AppCompatResources.getDrawable(context, iconId) as Drawable
        ranks.mutate()

        ranks.setDrawableByLayerId(R.id.ic_badge, badge)
        ranks.setDrawableByLayerId(R.id.ic_main_icon, base)

        return ranks
    }

    /**
     * Clears the stored user data and the session, then goes to the login preparation screen. If
     * the host is MainActivity, it also disables login, swaps the banner content for the not-shown
     * value and sets pnpRegistrationDeferred. A later onCreate then runs processPnpRegistration if
     * push is enabled.
     */
    fun logout() {
        UserDataCleaner.clearUserData(sharedPref)
        UserDataCleaner.clearUserSession()
        navController.navigate(R.id.action_nav_home_to_LoginPrepFragment, null, null)
        if (activity is MainActivity) {
            val mainActivity = (activity as MainActivity)
            mainActivity.setLoginEnabled(false)

            val bannerController = mainActivity.getEvnerenSdkUIService()
            if (bannerController != null) {
                // The banner is hidden and the next sign-in fetches it afresh.
                bannerController.resetFetchTimestamp()
                bannerController.mainActivityViewModel.evnerenContentSource.value =
                    mainActivity.mainActivityFactory.createBannerNotShowData()
            }
            mainActivity.pnpRegistrationDeferred = true
        }
    }

    /**
     * Builds a fresh notification count badge and sets it as the left drawable of typeText,
     * picking the panda or plain icon from the theme. Without a context it does nothing and keeps
     * any earlier badge.
     */
    fun getUnclaimedCountDot() {
        val notificationDrawable = if (homeViewModel.pandaTheme) {
            R.drawable.ic_notification_panda
        } else {
            R.drawable.ic_notification
        }

        if (context != null) {
            notificationBadgeDrawable = outlets.createCountBadgeDrawable(requireContext())
            navDrawerItemBinding.typeText.setCompoundDrawablesWithIntrinsicBounds(
                outlets.createBadgeDrawable(
                    requireContext(), notificationDrawable, notificationBadgeDrawable
                ), null, null, null
            )
        }
    }

    /**
     * The binding and navController are set first because setupDrawer and setupToolbar use both.
     * With a null rootView or no activity, the !! throws NullPointerException. Only
     * IllegalArgumentException is caught here; it is logged and the error screen is shown.
     * Navigation.findNavController throws that exception when no NavController is found.
     */
    override fun initDataForFragment() {
        try {
            homeBinding = rootView?.let { DataBindingUtil.bind<DrawerBinding>(it) }!!
            navController = activity?.let {
                Navigation.findNavController(
                    it,
                    R.id.nav_host_fragment
                )
            }!!
            // Stored so that onCreateViewOfFragment can detect a later language change.
            currentLanguage = homeViewModel.loadLanguageSetting(sharedPref)
            navUIService = NavDrawerModuleFactory(4)
            norbeLioPresenter =
                NorbeLioPresenter(outlets.createHomeSplashHandler(this, norbeLioViewModel))
            homeLazyLoaderUIService = HomeCardController(
                this,
                homeBinding,
                appComponent.loggerService,
                norbeLioPresenter
            )
            webViewService = UrlNavigator()
            homeBinding.setDrawerModel(norbeLioViewModel)
            homeLazyLoaderUIService.setupCards()

            // Cellular, Wi-Fi and Ethernet count as connected; VPN alone does not
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities come back null, so the screen counts as
            // offline.
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            var isConnected = false
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    isConnected = true
                } else {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }
            }
            // showNoInternetConnectionError itself skips the call when the sheet already exists.
            if (!isConnected) {
                showNoInternetConnectionError()
            }
            setupDrawer()
            setupToolbar()
            homeBinding.menuButton.setOnClickListener(
                com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2(
                    this
                )
            )
        } catch (e: IllegalArgumentException) {
            appComponent.loggerService.logException(e, LogErrorType.IllegalArgumentError)
            (activity as MainActivity).showErrorScreen()
        }
    }

    /**
     * Reads the stored setting through a new preferences object on each call instead of using
     * currentLanguage, so it reflects the saved value even before onCreateViewOfFragment updates
     * the field.
     */
    fun isCurrentLanguageEnglish(): Boolean {
        val repo = SplashModule(6).createLocalAppPreferences(requireContext())
        return repo.appLanguageSetting == Constant.AppLanguage.ENGLISH.value
    }

    /**
     * Returns NO once the fragment is detached, because requireContext would throw then.
     */
    fun isShownRankUpModal(): Answer {
        return if (isAdded) {
            outlets.createLocalAppPreferences(requireContext()).rankUpModalDisplayStatus
        } else {
            Answer.NO
        }
    }

    /**
     * Creates a new dot badge on each call and hides it if it starts visible, so after this call
     * the rank entry shows no dot. changeBadgeDrawable can show the dot later.
     */
    fun getRankStatusDot() {
        val rankDrawable = if (homeViewModel.pandaTheme) {
            R.drawable.ic_rank_panda
        } else {
            R.drawable.ic_rank
        }

        rankBadgeDrawable = DotBadgeDrawable(requireContext())
        val badge = rankBadgeDrawable
        if (badge.visible) {
            badge.visible = false
            badge.invalidateSelf()
        }
        navDrawerItemBinding.limitText.setCompoundDrawablesWithIntrinsicBounds(
            getRankBadgeDrawable(requireContext(), rankDrawable, rankBadgeDrawable), null, null, null
        )
    }

    /**
     * Loads cards from index 2 to the end and counts each one in loadedCount. Example: with 6
     * cards it replaces indices 2 to 5 and adds 4; with 2 or fewer cards the range is empty. The
     * cast requires cardList to be an ArrayList.
     */
    fun loadLazyLoadingRemainingCards() {
        val loader = homeLazyLoaderUIService
        if (loader.cardList.isNotEmpty()) {
            val size = loader.cardList.size
            for (i in 2 until size) {
                val fragment = (loader.cardList as ArrayList<Fragment>)[i]
                loader.replaceCard(fragment, i, loader.homeBinding.contentLayout)
                loader.loadedCount++
            }
        }
    }

    /**
     * Does nothing if no PointInfoCardFragment is attached under its class-name tag.
     */
    fun notifyBadgeClicked() {
        val pointInfoCardFragment =
            childFragmentManager.findFragmentByTag(PointInfoCardFragment::class.java.canonicalName) ?: return
        if (pointInfoCardFragment is PointInfoCardFragment) {
            pointInfoCardFragment.onBadgeCLicked()
        }
    }

    /**
     * A null answer does nothing. Otherwise the same answer sets badgeVisibility, toggles the rank
     * dot and goes to the point info card, if that card is attached.
     */
    fun notifyBadgeClickedToPointInfoCardAndNavigation(isNavigate: Answer?) {
        isNavigate?.let {
            setBadgeVisibility(isNavigate)
            changeBadgeDrawable(isNavigate)
            val pointInfoCardFragment =
                childFragmentManager.findFragmentByTag(PointInfoCardFragment::class.java.canonicalName)
            if (pointInfoCardFragment != null && pointInfoCardFragment is PointInfoCardFragment) {
                pointInfoCardFragment.setRankBadgeVisibilityOnPointInfoViewModel(isNavigate.value)
            }
        }
    }

    /**
     * Example: with 4 cards and no recovery in between, the fourth report makes the count 4, and
     * the sheet opens unless it already exists. A fifth report makes it 5, which no longer
     * matches, so equality fires once per run of errors.
     */
    fun notifyCardErrorDetected() {
        val count = ++errorCount
        if (count == homeLazyLoaderUIService.cardList.size && !HomeScreenHalfModalErrorFragment.isCreated()) {
            showNoInternetConnectionError()
        }
    }

    /**
     * Undoes one error counted by notifyCardErrorDetected.
     */
    fun notifyCardErrorRecovered() {
        errorCount--
    }

    /**
     * Tells the point info card first, then sets lifecycleStateFlow to STATE_START_PROCESS in the
     * lifecycle scope. A state flow ignores a value equal to its current one, so a second call
     * before the next pause notifies no collector.
     */
    fun notifyPriviRenFinishedShowing() {
        val pointInfoCardFragment =
            childFragmentManager.findFragmentByTag(PointInfoCardFragment()::class.java.canonicalName)
        if (pointInfoCardFragment != null && pointInfoCardFragment is PointInfoCardFragment) {
            pointInfoCardFragment.onPriviRenFinishedShowing()
        }

        CoroutineHelper.launch(CoroutineScopes.lifecycleScope(this)) {
            lifecycleStateFlow.emit(ProcessState.STATE_START_PROCESS)
        }
    }

    /**
     * There are three outcomes. An attached PriviRenFragment gets the event at once. An attached
     * HomeFragment without that child posts coachingCollectorRunnable after 500 ms and sets the
     * pending flag. A detached fragment only sets the flag, which onResume later hands to
     * dispatchPushDialogFinished.
     */
    fun notifyPushDialogFinishedShowing() {
        (activity as MainActivity?)?.let {
            it.pushDialogManager?.onPushDialogFinished()
        }

        if (isAdded) {
            val priviRenFragment =
                childFragmentManager.findFragmentByTag(PriviRenFragment()::class.java.canonicalName)
            if (priviRenFragment != null && priviRenFragment is PriviRenFragment) {
                priviRenFragment.onPushDialogFinishedShowing()
            } else {
                collectionHandler.postDelayed(coachingCollectorRunnable, 500L)
                isPushDialogFinishedShowing = true
            }
        } else {
            isPushDialogFinishedShowing = true
        }
    }

    fun notifyRank(rank: Int?) {
        rank?.let {
            this.rank = it
        }
    }

    /**
     * Sets up the services, preferences and view models that the view methods use, so it must run
     * before initDataForFragment. authManager is read before the home view model because the
     * inline factory builds the model from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        sharedPref = requireContext()
            .getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        rewardSdkService = appComponent.rewardSdkService
        authManager = appComponent.oblaRiaService
        homeViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory always builds an OblaRiaViewModel, so the unchecked cast holds only
                // for that class.
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return OblaRiaViewModel(
                        authManager
                    ) as T
                }
            }
        )[OblaRiaViewModel::class.java]
        norbeLioViewModel =
            ViewModelProvider(this, HomeViewModelFactory(this))[NorbeLioViewModel::class.java]
        // Set to YES on every create and back to NO on the first pause.
        norbeLioViewModel.isAppNewlyOpened = Answer.YES
        pnpRegistrationUIService =
            NorbeLioPushPresenter(this, homeViewModel, outlets.createLocalAppPreferences(requireContext()))
        rakutenPayNavigator = PayAppNavigator(outlets.createAppModule())
        val mainActivity = activity as MainActivity
        // Push registration runs here only when push is enabled and logout has set the deferred
        // flag.
        if (mainActivity.isPnpEnabled(sharedPref) && mainActivity.pnpRegistrationDeferred) {
            processPnpRegistration()
        }

        // Launched only when the activity and its package name are present.
        activity?.packageName?.let {
            CoroutineHelper.launch(
                CoroutineScopes.lifecycleScope(this),
                CoachingSdkIdRequest(this@HomeFragment, it, null)
            )
        }

        currentAppTheme = sharedPref.getInt("panda_setting", Constant.AppTheme.DEFAULT.value)
        val dateService = norbeLioViewModel.dependencies.dateService
        val lastOpenedDate = dateService.parseOffsetDateTime(norbeLioViewModel.getLastOpenedDate())
        val now = norbeLioViewModel.dependencies.dateService.getOffsetDateTimeNow()
        // Example: a last-open date on day 100 of one year and now on day 100 of the next year
        // differ in year, so this counts as a first open today. A null date also counts.
        justLoadedHomeScreen = lastOpenedDate == null ||
            lastOpenedDate.dayOfYear != now.dayOfYear ||
            lastOpenedDate.year != now.year
        // Both collectors are launched after justLoadedHomeScreen has been computed above.
        CoroutineHelper.launch(
            CoroutineScopes.lifecycleScope(this),
            CoachingCollector(this@HomeFragment, null)
        )
        CoroutineHelper.launch(
            CoroutineScopes.lifecycleScope(this),
            CoachingStateCollector(this@HomeFragment, null)
        )

        fetchRpCookie()
    }

    /**
     * The theme loads first so the three badge builders pick panda or plain icons from it. Then
     * gifCallback is registered, the drawer is relabelled if the saved language differs from
     * currentLanguage, the theme change is checked and the observers are added. An
     * IllegalArgumentException is logged and leads to the error screen.
     */
    override fun onCreateViewOfFragment() {
        try {
            homeViewModel.loadThemeSetting(sharedPref)
            getUnclaimedCountDot()
            updateRewardBadgeCount()
            getRankStatusDot()
            (activity as MainActivity).rewardListener = gifCallback

            val savedLanguage = currentLanguage
            if (homeViewModel.loadLanguageSetting(sharedPref) != savedLanguage) {
                // User has changed language
                val context = requireContext()
                navDrawerItemBinding.let {
                    // Every label group is reset in the new language and the group titles are
                    // restyled before currentLanguage is updated, so the next call sees no change.
                    navUIService.run {
                        setGroupInformationLabels(it, context)
                        setInvestLabels(it, context)
                        setMemberLabels(it, context)
                        setOtherLabels(it, context)
                        setEarnLabels(it, context)
                        setRelatedServiceLabels(it, context)
                        setUseLabels(it, context)
                        styleGroupTitles(it)
                    }
                }
                currentLanguage = homeViewModel.loadLanguageSetting(sharedPref)
            }
            checkThemeChanged()
            setupObservers()
        } catch (e: IllegalArgumentException) {
            appComponent.loggerService.logException(e, LogErrorType.IllegalArgumentError)
            (activity as MainActivity).showErrorScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clears the activity's listener so badge updates stop reaching this view. It ends any pending
     * transition on mainView's parent and removes the loader's queued reload and remaining-card
     * runnables, so they do not run against the destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).rewardListener = null

        if (mainView?.parent is ViewGroup) {
            val parent = mainView?.parent as ViewGroup
            parent.endViewTransition(mainView)
        }
        val loader = homeLazyLoaderUIService
        loader.handler?.removeCallbacks(loader.reloadRunnable)
        loader.handler?.removeCallbacks(loader.loadRemainingRunnable)
    }

    /**
     * Skipped when the fragment is not attached. Otherwise it opens the sheet if every card has
     * failed, then loads the remaining cards after 150 ms.
     */
    fun onFragmentLoaded() {
        if (isAdded) {
            if (errorCount == homeLazyLoaderUIService.cardList.size) {
                showNoInternetConnectionError()
            }
            val loader = homeLazyLoaderUIService
            loader.handler?.postDelayed(loader.loadRemainingRunnable, 150L)
        }
    }

    /**
     * Resets both state flows so that the next notifyPriviRenFinishedShowing emits a new value
     * that collectors see.
     */
    override fun onPause() {
        super.onPause()
        norbeLioViewModel.isAppNewlyOpened = Answer.NO
        CoroutineHelper.launch(CoroutineScopes.lifecycleScope(this)) {
            lifecycleStateFlow.emit(ProcessState.STATE_RESET)
            fullResetStateFlow.emit(ProcessState.STATE_RESET)
        }
    }

    /**
     * Runs in this order: a pending push-dialog result, the connectivity check and sheet handling,
     * a pending deep link, the daily action log, then coaching scheduling and the banner refresh.
     */
    override fun onResume() {
        super.onResume()
        appComponent.loggerService.logTimedEvent("HomeFragment")
        if (isPushDialogFinishedShowing) {
            dispatchPushDialogFinished()
        }

        // Cellular, Wi-Fi and Ethernet count as connected; VPN alone does not
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        var isConnected = false
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                isConnected = true
            } else {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
        }

        // Back online with the sheet up, it dismisses the sheet and reloads all cards. Offline
        // with no sheet, it shows the sheet and hides the reward button. Any other combination
        // leaves the sheet as it is.
        if (isConnected && HomeScreenHalfModalErrorFragment.isCreated()) {
            childFragmentManager
            val errorFragment: BottomSheetDialogFragment? =
                HomeScreenHalfModalErrorFragment.getOrCreate(Bundle())
            errorFragment?.dismiss()
            reloadAllCards()
        } else if (!isConnected && !HomeScreenHalfModalErrorFragment.isCreated()) {
            showNoInternetConnectionError()
            setRewardButtonVisibility(VisibilityState.HIDE)
        }

        val hasPendingDeepLink = if (activity is MainActivity) {
            (activity as MainActivity).hasPendingDeepLink
        } else {
            false
        }
        // Each pending deep link is handled once. The flag is cleared at the end whichever branch
        // ran, including links that match no branch.
        if (hasPendingDeepLink) {
            val mainActivity = activity as MainActivity
            val schema = mainActivity.pendingDeepLinkUrl
            // Custom-scheme and app-link paths go to navigateToPath together with the prefix they
            // matched.
            if (schema.startsWith("cytevan://")) {
                mainActivity.navigateToPath(schema, "cytevan://")
            } else if (schema.startsWith("https://app.example/applinks/")) {
                mainActivity.navigateToPath(schema, "https://app.example/applinks/")
            } else if (schema == "https://app.example/history/") {
                Handler(Looper.getMainLooper())
                    .postDelayed(OpenWebViewRunnable(mainActivity, "https://app.example/history/"), 300L)
            } else if (schema != "https://app.example/doc/app/download/" &&
                schema.startsWith("https://app.example/openwebview/")
            ) {
                val mainActivityViewModel = mainActivity.mainActivityViewModel
                // Everything after the first url= is taken as the target and percent-decoded, so
                // any later query parameters stay part of it. Example: url=a%2Fb decodes to a/b. A
                // missing or blank value leaves the target empty, and nothing opens.
                val urlIndex = schema.indexOf("url=")
                val url: String = if (urlIndex != -1) {
                    val encodedUrl = schema.substring(urlIndex + 4)
                    if (!encodedUrl.isBlank()) {
                        try {
                            URLDecoder.decode(encodedUrl, "utf-8")
                        } catch (e: UnsupportedEncodingException) {
                            mainActivity.logService
                                .logException(e, LogErrorType.UnsupportedEncodingError)
                            ""
                        }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                if (url.isNotEmpty()) {
                    val rakutenDomains =
                        mainActivity.resources.getStringArray(R.array.array_deeplink_validation_url)
                    // Targets that are not https are dropped without opening anything.
                    if (URLUtil.isHttpsUrl(url)) {
                        // Only open the web view for URLs whose host is one of the allowed domains or a subdomain of one
                        var isAllowedDomain = false
                        if (url.isNotEmpty()) {
                            isAllowedDomain = isAllowedDeepLinkHost(url, rakutenDomains)
                        }
                        if (isAllowedDomain) {
                            // Opening is posted after 300 ms on the main looper instead of running
                            // inside onResume.
                            Handler(Looper.getMainLooper()).postDelayed(OpenWebViewRunnable(mainActivity, url), 300L)
                        }
                    }
                }
            }
            mainActivity.hasPendingDeepLink = false
        }

        rewardSdkService.logAction(Constant.RewardActionCode.ACTIVE_EVERY_DAY)
        // Removing the runnable before posting it leaves one pending start check even after
        // repeated resumes.
        collectionHandler.removeCallbacks(shouldCollectCoachingRunnable)
        collectionHandler.postDelayed(shouldCollectCoachingRunnable, 9300L)
        // Loads coaching with Answer.NO only when none is loaded yet; reloadAllCards passes
        // Answer.YES instead.
        if (!norbeLioViewModel.isCoachingLoaded()) {
            norbeLioPresenter?.loadCoaching(Answer.NO)
        }
        if (isConnected) {
            (activity as MainActivity).getEvnerenSdkUIService()?.refreshState()
            setRewardButtonVisibility(VisibilityState.VISIBLE)
        }
    }

    /**
     * Removes both coaching runnables so neither runs while the fragment is stopped; onResume
     * posts the start check again.
     */
    override fun onStop() {
        super.onStop()
        collectionHandler.removeCallbacks(coachingCollectorRunnable)
        collectionHandler.removeCallbacks(shouldCollectCoachingRunnable)
    }

    /**
     * On first launch the main launch task runs in the activity's scope, so it is not cancelled
     * with this fragment; otherwise tab 0 is selected. The drawer is then closed and, if the home
     * tab state asks for it, the list scrolls to the top.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity
        if (mainActivity.isFirstLaunch(mainActivity.sharedPref)) {
            CoroutineHelper.launch(
                CoroutineScopes.lifecycleScope(mainActivity),
                MainLaunchTask(mainActivity, null)
            )
        } else {
            mainActivity.selectTab(0)
        }
        closeDrawerMenu()
        if ((activity as MainActivity).homeTabState.shouldScrollToTop) {
            scrollToTop()
        }
    }

    /**
     * Rebuilds the reward badge and, on narrow screens, shrinks the countText size. On API 30 and
     * later the usable width excludes system bar insets; older versions use the full display
     * width. Example: 720 px at density 2.5 is 288 dp, at or under 320, so 12sp is applied; 1080
     * px at 2.5 is 432 dp and keeps the default.
     */
    fun updateRewardBadgeCount() {
        val rewardBadge: Int

        if (homeViewModel.pandaTheme) {
            rewardBadge = R.drawable.ic_rank_reward_panda
        } else {
            rewardBadge = R.drawable.ic_rank_reward
        }

        rewardBadgeDrawable = outlets.createCountBadgeDrawable(requireContext())
        navDrawerItemBinding.countText.setCompoundDrawablesWithIntrinsicBounds(
            outlets.createBadgeDrawable(requireContext(), rewardBadge, rewardBadgeDrawable), null, null, null
        )

        val mainActivity = activity as MainActivity
        val size: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = mainActivity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            size = windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            mainActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)

            size = displayMetrics.widthPixels
        }

        val px = size / mainActivity.resources.displayMetrics.density
        if (px <= Device_Width_Threshold) {
            navDrawerItemBinding.countText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, mainActivity.resources.getDimension(
                    R.dimen.text_size_12sp
                )
            )
        }
    }

    /**
     * The first call on an instance does the work. If push is already registered or Play services
     * are missing, the push dialog is treated as finished at once. If Play services are available
     * and push is not registered, it calls registerPnp and returns without that notice. An error
     * dialog appears only when the Play services error is user-resolvable.
     */
    fun processPnpRegistration() {
        if (!isProcessingPnp) {
            isProcessingPnp = true

            if (::pnpRegistrationUIService.isInitialized) {
                val service = pnpRegistrationUIService
                // The casts rely on first and third holding this fragment and the preferences that
                // onCreate passed in; any other type throws ClassCastException.
                val appPreferences = service.third as AppPreferences
                if (!appPreferences.isPnpRegistered()) {
                    val host = (service.first as HomeFragment).activity as MainActivity
                    var isPlayServicesAvailable = true
                    val api = GoogleApiAvailability.getInstance()
                    val statusCode = api.isGooglePlayServicesAvailable(host)
                    if (statusCode != ConnectionResult.SUCCESS) {
                        if (api.isUserResolvableError(statusCode)) {
                            val dialog = api.getErrorDialog(host, statusCode, 9000)
                            dialog?.show()
                        }
                        isPlayServicesAvailable = false
                    }
                    if (isPlayServicesAvailable) {
                        service.registerPnp()
                        return
                    }
                }
                (service.first as HomeFragment).notifyPushDialogFinishedShowing()
            }
        }
    }

    /**
     * The confirm button runs LogoutConfirmListener with this fragment; cancel uses a shared
     * listener instance.
     */
    fun progressShowLogoutDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.auth_logout_title))
        builder.setMessage(getString(R.string.auth_logout_message_single))
        builder.setPositiveButton(getString(R.string.button_logout), LogoutConfirmListener(this))
        builder.setNegativeButton(getString(R.string.button_logout_cancel), LogoutCancelListener.INSTANCE)
        builder.show()
    }

    /**
     * Card fragments are looked up by ids 1 to n, one per card in the list, and each is removed in
     * its own transaction; ids with no fragment are skipped. The views are then cleared,
     * loadedCount is reset and reloadRunnable is posted after 500 ms. Coaching reloads with
     * Answer.YES, and the banner fetch timestamp is reset before the refresh.
     */
    fun reloadAllCards() {
        errorCount = 0
        val loader = homeLazyLoaderUIService
        if (loader.cardList.isNotEmpty()) {
            val iterator = loader.cardList.iterator()
            var cardId = 0
            while (iterator.hasNext()) {
                cardId++
                iterator.next()
                val fragment = loader.homeFragment.childFragmentManager.findFragmentById(cardId) ?: continue
                val transaction = loader.homeFragment.childFragmentManager.beginTransaction()
                transaction.remove(fragment)
                transaction.commit()
            }
            loader.homeBinding.contentLayout.removeAllViews()
            loader.loadedCount = 0
            loader.handler?.postDelayed(loader.reloadRunnable, 500L)
            loader.homeBinding.scrollView.scrollTo(0, 0)
        }

        norbeLioPresenter?.loadCoaching(Answer.YES)
        setRewardButtonVisibility(VisibilityState.VISIBLE)
        (activity as MainActivity).getEvnerenSdkUIService()?.let {
            it.resetFetchTimestamp()
            it.refreshState()
        }
    }

    /**
     * Redraws only when the visibility actually changes. Before getRankStatusDot has built the
     * badge, the call is ignored.
     */
    fun changeBadgeDrawable(drawerState: Answer) {
        if (::rankBadgeDrawable.isInitialized) {
            val badge = rankBadgeDrawable
            val visible = drawerState.value
            if (badge.visible != visible) {
                badge.visible = visible
                badge.invalidateSelf()
            }
        }
    }

    /**
     * Posted so that the scroll runs after pending layout work on the scroll view.
     */
    fun scrollToTop() {
        homeBinding.scrollView.post { homeBinding.scrollView.scrollTo(0, 0) }
    }

    fun setBadgeVisibility(isVisible: Answer) {
        badgeVisibility = isVisible
    }

    private fun isAllowedDeepLinkHost(url: String, domains: Array<String>): Boolean {
        val host = try {
            URI(url).host
        } catch (e: URISyntaxException) {
            null
        } ?: return false
        // A trailing dot is dropped, so the fully qualified form of a host matches the same entry.
        val normalizedHost = host.lowercase(Locale.ROOT).trimEnd('.')
        for (entry in domains) {
            val domain = entry.trim().lowercase(Locale.ROOT)
                .removePrefix("https://")
                .substringBefore("/")
                .trimStart('.')
            if (domain.isEmpty()) {
                continue
            }
            if (normalizedHost == domain || normalizedHost.endsWith(".$domain")) {
                return true
            }
        }
        return false
    }

    /**
     * Group id 0 is the default group, so this shows or hides the menu items declared without a
     * group.
     */
    fun changeToolbarVisibility(menuVisibility: VisibilityState) {
        val navMenu = toolbar.menu
        navMenu?.setGroupVisible(0, menuVisibility.visible)
    }

    /**
     * The isCreated check keeps a second sheet from stacking on the first.
     */
    fun showNoInternetConnectionError() {
        if (!HomeScreenHalfModalErrorFragment.isCreated()) {
            val manager = childFragmentManager
            val errorFragment = HomeScreenHalfModalErrorFragment.getOrCreate(Bundle())
            errorFragment?.show(manager, errorFragment.tag)
        }
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against swipes. The children of the header's
     * buttonRow are enabled or disabled to match.
     */
    fun updateDrawerStatus(enable: Boolean) {
        if (enable) {
            homeBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            homeBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        navDrawerItemBinding.buttonRow.let {
            repeat(it.childCount) { index ->
                val childView: View = it.getChildAt(index)
                childView.isEnabled = enable
            }
        }
    }

    companion object {
        /**
         * Width in dp at or below which updateRewardBadgeCount applies the smaller reward count
         * text size.
         */
        const val Device_Width_Threshold = 320
    }
}
