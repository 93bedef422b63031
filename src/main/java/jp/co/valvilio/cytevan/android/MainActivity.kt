/*
 * Hosts the app's one navigation graph and wires the app's shared services into it. onCreate takes
 * services from the application's component, builds MainViewModel through its own factory, sets
 * the nav graph, observes the view model's live data and runs a root check at startup. Intents
 * reach the screens by two routes: handleDeepLink pops to home and records a pending link, and
 * handleIntentUrl turns push extras into a checked URL that opens in the web view. The reward SDK
 * reports back through the listener callbacks, and onResume/onPause pair the foreground push
 * receiver with a force-update check that fetches at most once an hour.
 */
package jp.co.valvilio.cytevan.android

import accesstoken2.AccessTokenApi
import accesstoken2.AccessTokenClient
import app.rat.RatTracker
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import api.RetrofitClient
import auth.SessionExtractor
import base.BaseActivity
import browser.UriOpener
import callback.CallbackListener
import callbacks2.LoadingView
import callbacks2.PnpResultCallback
import callbacks2.SessionView
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardLifecycle
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import app.databinding.ProgressBarBinding
import datetime.DateHelper
import app.di2.AppServices
import forceupdate.ForceUpdateApi
import forceupdate.ForceUpdateRepository
import inappreview.InAppReviewUIService
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Locale
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.activity.MainActivityViewModelDTO
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import jp.co.valvilio.cytevan.android.view.splash.SplashFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.listeners.ChangeObserver
import app.listeners.InAppReviewProvider
import app.listeners.MainActivityObserver
import app.listeners.NavDestinationListener
import app.listeners.RootAlertListener
import app.listeners.ScreenObserver
import app.splash.SplashModule
import org.json.JSONException
import org.json.JSONObject
import app.pellevik.EvnerenBannerController
import app.pellevik.EvnerenStateObserver
import pnp.PnpStateListener
import pnpsync.PnpAutoSyncSharedViewModel
import push.PushUrlExtractor
import one.auth.MediationRequiredError
import rootdetection.RootDetection
import app.listeners.StartupCheckCoroutine
import app.pushhistory.AuthManager
import app.pushhistory.NetworkAvailableCallback
import app.pushhistory.PushHistorySync
import app.pushhistory.RewardActionQueue
import app.pushhistory.RpCookieListener
import app.splash2.SplashPresenter
import app.model.Answer
import tracking.PageTracker
import app.tasks.CallbackRunnable
import app.tasks.SwitchRunnable
import app.main.MainViewModel
import app.webview.UrlNavigator

/**
 * The activity that contains all fragments.
 */
class MainActivity :
    BaseActivity(), LoadingView, PnpResultCallback, RakutenRewardListener, CallbackListener {

    private lateinit var binding: ProgressBarBinding
    /**
     * Set in onCreate after the content view exists; navigateBack checks that it is initialised,
     * and every other use assumes it is.
     */
    internal lateinit var navController: NavController
    internal lateinit var sharedPref: SharedPreferences
    private lateinit var authManager: AuthManager
    internal lateinit var mainActivityViewModel: MainViewModel
    /**
     * Nullable, and every call uses ?., so tracking is skipped while it is unset.
     */
    private var ratTracker: RatTracker? = null
    internal lateinit var logService: LogDelegate
    internal lateinit var webViewService: UrlNavigator
    /**
     * Created with the activity and handed to SplashPresenter in onCreate, so both share one
     * instance for the activity's life.
     */
    private val splashModule = SplashModule(7)
    private var pushHistorySync: PushHistorySync? = null
    private lateinit var rewardSdkService: RewardActionQueue
    private var rootDialogPending = false
    private var loadingDialog: Dialog? = null
    internal var forcedUpdateDialog: android.app.AlertDialog? = null
    internal var recommendedUpdateDialog: android.app.AlertDialog? = null
    internal var isRecommendedUpdateDialogShown = false
    private var errorDialog: Dialog? = null
    /**
     * Set together by handleDeepLink for a link that passed its match; the URL is the intent's raw
     * data string.
     */
    internal var hasPendingDeepLink = false
    internal var pendingDeepLinkUrl = ""
    /**
     * Last push result code from onPnpResult; it is 0 whenever the result was not an API success.
     */
    private var pnpResultCode = 0
    private var pnpReceiver: BroadcastReceiver? = null
    private var networkCallback: NetworkAvailableCallback? = null
    /**
     * Holds only the PNPForeground action; built once in onCreate and reused by each onResume
     * registration.
     */
    private lateinit var pnpFilter: IntentFilter
    internal var loginService: SessionView? = null
    /**
     * A request for push registration; onResume clears it and calls triggerPnpRegistration once.
     */
    internal var shouldRegisterPnp = false
    /**
     * True when triggerPnpRegistration ran while home was not the shown screen, so registration
     * has not happened yet.
     */
    internal var pnpRegistrationDeferred = false
    private var pnpRegistrationRequested = false
    /**
     * Dropped in onDestroy.
     */
    internal var uiHandler: Handler? = null
    internal var isReceiverBound = false
    /**
     * Receives push state and user updates; every use is null-safe, so updates are dropped while
     * it is unset.
     */
    internal var rewardListener: PnpStateListener? = null
    internal lateinit var appComponent: AppServices
    /**
     * Source of the repositories and helpers used by the view model factory, the page tracker and
     * the notification check.
     */
    internal var mainActivityFactory: InAppReviewProvider = InAppReviewProvider()
    internal var dateService: DateHelper? = null
    internal lateinit var inAppReviewUIService: InAppReviewUIService
    internal lateinit var ralsaRioUIService: SplashPresenter
    /**
     * Time passed to the last checkReviewPrompt call that found a network; it stays unchanged
     * while offline.
     */
    private var eventTimestamp: Long = 0
    internal var lastEventTrigger: String = ""
    private lateinit var evnerenSDKUIService: EvnerenBannerController
    /**
     * True only between the end of onResume and the next onPause.
     */
    internal var isResumed: Boolean = false
    internal var sbcPageOpened = false

    internal var pageTracker: PageTracker? = null

    /**
     * Activity-scoped, built with the plain NewInstanceFactory, and also handed to MainViewModel
     * through its DTO.
     */
    private var pnpAutoSyncSharedViewModel: PnpAutoSyncSharedViewModel? = null

    /**
     * Starts as NO; navigateHome sets it to YES.
     */
    private var evnerenState: Answer = Answer.NO

    /**
     * Fetches the cookie and starts the reward lifecycle each time the SDK reports ready. Only a
     * new SDK also runs CallbackRunnable, posted on the main looper 500 ms later so that it runs
     * after this callback has returned.
     */
    override fun onSdkReady(isNewSdk: Boolean) {
        rewardSdkService.analyticService.fetchRpCookie(RpCookieListener(rewardSdkService))
        RakutenRewardLifecycle.onStart(
            this@MainActivity)
        if (isNewSdk) {
            Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(this),
                500L)
        }
    }

    /**
     * Rebuilds the base context before any resources load. The language stored under
     * app_language_setting, which defaults to Japanese, becomes the default locale and also the
     * configuration's locale and layout direction. Example: a stored "en" gives Locale("en") and a
     * left-to-right layout. When newBase or its preferences are null, the plain base is used.
     */
    override fun attachBaseContext(newBase: Context?) {
        val preferences = newBase?.getSharedPreferences("Rakuten Point Club",
            Context.MODE_PRIVATE)
        val languageName = preferences?.getString("app_language_setting",
            Constant.AppLanguage.JAPANESE.value)
        val resultContext =
            languageName?.let {
                newBase?.run {
                    val locale = Locale(languageName)
                    Locale.setDefault(locale)
                    val res = resources
                    val config = res.configuration
                    config.setLocale(locale)
                    config.setLayoutDirection(locale)
                    createConfigurationContext(config)
                }
            } ?: newBase
        // Font scale is pinned to 1.0 over the chosen context, so the system font-size setting
        // does not resize text; the override is applied before the super call.
        val configuration = Configuration(resultContext?.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(resultContext)
    }

    /**
     * Only an API_SUCCESS result passes its code on, and any other result type reports 0.
     * runOnUiThread keeps the listener update on the main thread, whatever thread delivers the
     * result.
     */
    override fun onPnpResult(resultCode: Int, resultType: Constant.PnpResultType) {
        pnpResultCode = when (resultType) {
            Constant.PnpResultType.API_SUCCESS -> resultCode
            else -> 0
        }
        runOnUiThread { notifyPnpState(pnpResultCode) }
    }

    /**
     * Shows no view. It refreshes the session on the auth manager's dispatcher, then refreshes the
     * reward token back in the lifecycle scope, so the token refresh always follows a finished
     * session refresh. The job is cancelled if the activity's lifecycle ends first.
     */
    override fun showLoading() {
        lifecycleScope.launch {
            withContext(authManager.dispatcher) {
                authManager.refreshSession()
            }
            mainActivityViewModel.refreshRewardToken()
        }
    }

    /**
     * Runs when loading ends. The current intent's URL extras are handled first; then push history
     * is fetched if push is enabled, and otherwise listeners are told 0.
     */
    override fun hideLoading() {
        intent?.let { handleIntentUrl(it) }
        when (isPnpEnabled(sharedPref)) {
            true -> pushHistorySync?.fetchHistories()
            else -> notifyPnpState(0)
        }
    }

    /**
     * Any touch while a view holds focus hides the soft keyboard; the event is still passed on
     * unchanged, so taps work as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        currentFocus?.let {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken,
                0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * True shows the progress bar and makes the window ignore touches, so nothing can be tapped
     * while login runs; false reverses both. Each true needs a later false, or the screen stays
     * untouchable.
     */
    override fun setLoginEnabled(v: Boolean) {
        when (v) {
            true -> {
                binding.progressBar.visibility = View.VISIBLE
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            else -> {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    /**
     * Asks for the in-app review only when the active network has a cellular, Wi-Fi or Ethernet
     * transport. With no active network (null capabilities), or for example a Bluetooth-only link,
     * the prompt is skipped and eventTimestamp and lastEventTrigger stay unchanged.
     */
    fun checkReviewPrompt(action: String, currentTime: Long) {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        val hasInternet = capabilities != null && (
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        if (hasInternet) {
            eventTimestamp = currentTime
            lastEventTrigger = action

            inAppReviewUIService.fetchInAppReviewApi(
                this,
                mainActivityViewModel,
                mainActivityFactory,
                action)
        }
    }

    /**
     * Both must hold: the pnp_setting preference (false if never set) and the system's
     * notification permission for the app. Example: the setting is on but notifications are
     * blocked in system settings, so the result is false.
     */
    fun isPnpEnabled(preferences: SharedPreferences): Boolean {
        val notificationsEnabled =
            mainActivityFactory.createNotificationManager(this).areNotificationsEnabled()
        return preferences.getBoolean("pnp_setting", false) &&
            notificationsEnabled
    }

    /**
     * Creates the controller lazily. Returns null before onCreate has built the view model,
     * because the controller needs it.
     */
    fun getEvnerenSdkUIService(): EvnerenBannerController? {
        if (!::mainActivityViewModel.isInitialized) {
            return null
        }
        if (!::evnerenSDKUIService.isInitialized) {
            evnerenSDKUIService = EvnerenBannerController(mainActivityFactory,
                mainActivityViewModel,
                authManager,
                logService)
        }
        return evnerenSDKUIService
    }

    /**
     * Pops back to the existing home entry; inclusive false keeps home itself. If home is not on
     * the back stack, nothing is popped.
     */
    fun navigateHome() {
        navController.popBackStack(R.id.nav_home, false)
        evnerenState = Answer.YES
    }

    /**
     * Only ACTION_VIEW intents count. Accepted links are: the custom scheme or the web applinks
     * prefix followed by exactly one of the four screen names, two exact web paths, and anything
     * under the openwebview or app paths. Example: the applinks prefix plus "campaign-list"
     * matches, but plus "campaign-list/" does not, because the remainder must equal the name.
     */
    fun handleDeepLink(intent: Intent) {
        val action = intent.action
        val data: Uri? = intent.data

        if (Intent.ACTION_VIEW == action) {

            // A null data Uri becomes the string "null", which matches no prefix and is rejected.
            val deepLink = data.toString()
            val validDeepLinkMatch = when {
                deepLink.startsWith("cytevan://") -> {
                    when (deepLink.removePrefix("cytevan://")) {
                        "home", "campaign-list",
                        "notification-box", "preferences" -> true
                        else -> false
                    }
                }
                deepLink.startsWith("https://app.example/applinks/") -> {
                    when (deepLink.removePrefix("https://app.example/applinks/")) {
                        "home", "campaign-list",
                        "notification-box", "preferences" -> true
                        else -> false
                    }
                }
                deepLink == "https://app.example/history/" ||
                    deepLink == "https://app.example/doc/app/download/" ||
                    deepLink.startsWith("https://app.example/openwebview/") ||
                    deepLink.startsWith("https://app.example/app/") -> true
                else -> false
            }

            // A match pops to home and keeps the URL. A tracking view is sent only for links whose
            // query starts with scid=, using the rest as the pattern id. Example: an app-path link
            // ending in ?scid=abc tracks "abc".
            if (validDeepLinkMatch) {
                hasPendingDeepLink = true
                pendingDeepLinkUrl = deepLink
                navController.popBackStack(R.id.nav_home, false)
                val scidPrefix: String =
                    if (deepLink.startsWith("https://app.example/app/?scid=")) {
                        deepLink.removePrefix("https://app.example/app/?scid=")
                    } else {
                        ""
                    }
                if (scidPrefix.isNotEmpty()) {
                    ratTracker?.trackPatternView(
                        scidPrefix, "ptc_app_top_home_deeplink")
                }
            }
        }
    }

    /**
     * Compares the nav host's first child fragment with ProceedLoginFragment by canonical class
     * name. It expects the nav host and at least one child fragment to exist.
     */
    fun isNotOnProceedLoginScreen(): Boolean {
        val navFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        val currentFragment = navFragment!!.childFragmentManager.fragments[0]
        val proceedLoginFragmentClass: String? = ProceedLoginFragment::class.java.canonicalName
        return currentFragment.javaClass.canonicalName != proceedLoginFragmentClass

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before anything touches binding, and set as the content view below before the
        // nav host is looked up.
        binding = ProgressBarBinding.inflate(layoutInflater)
        // Services come from the application's component; the application object must be a
        // CyteVanApplication, or these casts throw.
        appComponent = (applicationContext as CyteVanApplication).getAppComponent()
        authManager = (applicationContext as CyteVanApplication).appComponent.oblaRiaService
        ratTracker = (applicationContext as CyteVanApplication).appComponent.ratService
        logService = (applicationContext as CyteVanApplication).appComponent.loggerService
        sharedPref = getSharedPreferences(
            "Rakuten Point Club",
            Context.MODE_PRIVATE)
        // The push service may be absent. When present, this activity becomes its count listener,
        // which onDestroy clears again.
        pushHistorySync = (applicationContext as CyteVanApplication).appComponent.pnpService?.apply {
            countListener = this@MainActivity
        }
        rewardSdkService = (applicationContext as CyteVanApplication).appComponent.rewardSdkService
        RakutenRewardLifecycle.onCreate(this)

        inAppReviewUIService = (applicationContext as CyteVanApplication).getAppComponent().getInAppReviewUIService()
        ralsaRioUIService = SplashPresenter(this, splashModule, logService)
        webViewService = UrlNavigator()

        setContentView(binding.root)

        // Created before the view-model factory below, which reads it with !!.
        pnpAutoSyncSharedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory(),
        )[PnpAutoSyncSharedViewModel::class.java]

        // The factory captures fields set above (sharedPref, rewardSdkService, authManager,
        // logService, pushHistorySync), so it must stay after them. It ignores modelClass and
        // always builds MainViewModel, hence the unchecked cast.
        val mainViewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val dto = MainActivityViewModelDTO(
                    ForceUpdateRepository(RetrofitClient.getRetrofit().create(ForceUpdateApi::class.java)),
                    sharedPref,
                    rewardSdkService,
                    AccessTokenClient(RetrofitClient.getRetrofit().create(AccessTokenApi::class.java)),
                    logService, this@MainActivity, authManager,
                    mainActivityFactory.createDateService(),
                    mainActivityFactory.createFetchAccessTokenApiRepo(),
                    mainActivityFactory.createFetchInAppReviewApiRepo(),
                    mainActivityFactory.createLocalDataRepo(this@MainActivity),
                    mainActivityFactory.createFetchAccessTokenLocalRepo(),
                    mainActivityFactory.createFetchEvnerenContentRepo(),
                    mainActivityFactory.createFetchEvnerenStateRepo(),
                    mainActivityFactory.createAppUtil(appComponent),
                    pushHistorySync, pnpAutoSyncSharedViewModel!!,
                    mainActivityFactory,
                )
                @Suppress("UNCHECKED_CAST")
                return MainViewModel(dto) as T
            }
        }

        // ViewModelProvider calls the factory only when no MainViewModel is stored for this
        // activity yet; after a configuration change the stored one is returned.
        mainActivityViewModel =
            ViewModelProvider(this, mainViewModelFactory)[MainViewModel::class.java]

        // Built eagerly here, so getEvnerenSdkUIService later returns this instance instead of
        // creating one.
        evnerenSDKUIService = EvnerenBannerController(mainActivityFactory,
            mainActivityViewModel,
            authManager,
            logService)

        // Registered here and again in onStart and onResume.
        RakutenReward.addRakutenRewardListener(this@MainActivity)

        // The nav host's view is made only at start, so its controller is taken from the NavHostFragment.
        // Launch extras are passed to the graph's start destination.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.setGraph(R.navigation.mobile_navigation, intent.extras)
        // Every destination change reaches NavDestinationListener together with this activity.
        navController.addOnDestinationChangedListener(NavDestinationListener(this))

        // The launch intent is checked for a deep link only after the graph is set, because a
        // match pops the back stack.
        intent?.let { handleDeepLink(it) }

        // Each observer is tied to this activity's lifecycle. MainActivityObserver gets 1 for the
        // access token here and 0 for the login result further down.
        mainActivityViewModel.forceUpdateStatus.observe(this,
            com.valvilio.gap.ads.mission_ui.api.activity.ScreenObserver(this))
        mainActivityViewModel.errorMessage.observe(this,
            ScreenObserver(this))
        mainActivityViewModel.accessToken.observe(this,
            MainActivityObserver(this, 1))
        mainActivityViewModel.inAppReview.observe(this,
            ChangeObserver(this))
        // Banner data for the not-shown case is created once and passed to the observer.
        mainActivityViewModel.evnerenState.observe(this,
            EvnerenStateObserver(evnerenSDKUIService, this,
                mainActivityFactory.createBannerNotShowData()))

        // Root check: build tags, su binaries, "which su", then installed packages
        val tags = Build.TAGS
        // Three stages, each run only if the one before found nothing: known su file paths, a
        // "which su" lookup, then the installed package list.
        val isTestKey: Boolean = if (tags != null && tags.contains("test-keys")) {
            true
        } else {
            val suPaths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
            var found = suPaths.any { File(it).exists() }
            if (!found) {
                var process: Process? = null
                // A first line of output from which means su is on the path. An IOException, for
                // example when there is no which binary, counts as not found, and the process is
                // destroyed in every case.
                found = try {
                    process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                    BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
                } catch (e: IOException) {
                    false
                } finally {
                    process?.destroy()
                }
            }
            if (!found) {
                // A package on the root-app list decides at once. Each dangerous-app package, and
                // a package named exactly test-keys, adds one to suspiciousCount. More than two is
                // needed, so three suspicious packages flag the device and two do not.
                val installedPackages = packageManager!!.getInstalledPackages(0)
                var suspiciousCount = 0
                for (packageInfo in installedPackages) {
                    val packageName = packageInfo.packageName
                    if (RootDetection.rootAppPackages.contains(packageName)) {
                        found = true
                        break
                    }
                    if (RootDetection.dangerousAppPackages.contains(packageName)) {
                        suspiciousCount++
                    }
                    if ("test-keys" == packageName) {
                        suspiciousCount++
                    }
                }
                if (!found) {
                    found = suspiciousCount > 2
                }
            }
            found
        }

        // The dialog shows only on a flagged device while isRootDialogShown is true; the
        // preference defaults to true, so a device with no stored value sees it.
        if (isTestKey && sharedPref.getBoolean("isRootDialogShown",
                true)) {
            val rootAlertListener: RootAlertListener = RootAlertListener(this)
            if (!isFinishing) {
                val builder = AlertDialog.Builder(this)
                val dialogView = layoutInflater.inflate(R.layout.dialog_device_root_detection, null)

                val checkBox = dialogView
                    .findViewById<CheckBox>(R.id.checkbox_root_detection_popup_never_ask_again)!!
                val textView =
                    dialogView.findViewById<TextView>(R.id.text_root_detection_popup_never_ask_again)!!
                val closeTextView =
                    dialogView.findViewById<TextView>(R.id.text_close_dialog)!!
                // Tapping the label also toggles the checkbox, so the whole text works as its
                // touch target.
                textView.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
                builder.setView(dialogView)
                val dialog = builder.create()
                // Neither back nor an outside tap closes it; the close text is the only way out,
                // and the dismiss runs StartupCheckCoroutine with the checkbox.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnDismissListener(StartupCheckCoroutine(rootAlertListener, checkBox))
                dialog.show()
                // Set after show(). The width is 83% of the screen width, truncated: 1080 px gives
                // 896 px.
                val windowWidth = (resources.displayMetrics.widthPixels * 0.83).toInt()
                val window: Window? = dialog.window
                window?.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                closeTextView.setOnClickListener { dialog.dismiss() }
            }
        }

        mainActivityViewModel.oblaRiaResult.observe(this,
            MainActivityObserver(this, 0))


        // The network callback is registered only when the user has consented; onDestroy
        // unregisters it if it exists.
        if (!rewardSdkService.isNotConsented()) {
            networkCallback = NetworkAvailableCallback(rewardSdkService).also {
                (rewardSdkService.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager).registerDefaultNetworkCallback(it)
            }
        }

        pnpFilter = IntentFilter().apply {
            addAction("PNPForeground")
        }

        // On each foreground push, if push is enabled, handlePnpForeground is launched on the
        // lifecycle scope; otherwise listeners get 0 and no dialog shows.
        pnpReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (isPnpEnabled(sharedPref)) {
                    true -> {
                        this@MainActivity.lifecycleScope.launch {
                            handlePnpForeground(this@MainActivity, intent)
                        }

                    }
                    else -> rewardListener?.updatePnpState(0)
                }
            }
        }
        // Both are created last, once the view model exists, since PageTracker takes it.
        dateService = mainActivityFactory.createDateService()
        pageTracker = PageTracker(this, mainActivityViewModel, mainActivityFactory)
    }

    /**
     * Releases what onCreate attached. Pending push work is cancelled and both listeners on the
     * push service are cleared, dropping its reference to this activity. Then the reward lifecycle
     * ends and the network callback is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        pushHistorySync?.apply {
            pending?.cancel(true)
            statusListener?.let {
                statusListener = null
            }
            pending?.cancel(true)
            countListener?.let {
                countListener = null
            }
        }
        RakutenRewardLifecycle.onDestroy()
        networkCallback?.let {
            (rewardSdkService.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        uiHandler = null
        finish()
    }

    /**
     * Login results arrive as a new intent with the OBLARIA_Service action. The loading state is
     * cleared first and any error in the r10.error extra is logged. Then a session found in the
     * intent is saved, or the login button is enabled again if none is found. Every new intent,
     * login or not, then goes through deep-link and URL handling.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let { intentResult ->
            if ("OBLARIA_Service" == intentResult.action) {
                setLoginEnabled(false)

                // Only one.auth.Error values are kept; a missing extra or any other type gives
                // null, and nothing is logged.
                val error = when (val rawError = intentResult.extras
                    ?.getSerializable("r10.error")) {
                    is one.auth.Error -> rawError
                    else -> null
                }
                if (error != null) {
                    when (error) {
                        is MediationRequiredError -> {
                            logService.logRequestError(Exception(
                                "Error: ${error.message}, cause: ${error.cause}"),
                                LogErrorType.OblaRiaError,
                                "Error: ${error.message}, cause: ${error.cause}",
                                "")
                        }
                        else -> {
                            logService.logRequestError(Exception(error.message),
                                LogErrorType.OblaRiaError,
                                "Mediation Required Error: ${error.message} ?: Unknown error",
                                "")
                        }
                    }
                }

                SessionExtractor.extractSession(intentResult)?.let {
                    loginService?.continueSaveSession(it)
                } ?: run {
                    loginService?.enableLoginButton()
                }
            }
            handleDeepLink(intentResult)
            handleIntentUrl(intentResult)
        }
    }

    /**
     * Unregistered here and registered again in onResume, so foreground push broadcasts reach the
     * activity only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(pnpReceiver)
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // Refresh, reward and home-pop work runs only away from the login, splash and login-error
        // screens (state NO).
        getCurrentScreenState().takeIf { it == Answer.NO }?.let {
            mainActivityViewModel.refreshOnResume()
            RakutenReward.addRakutenRewardListener(this)
            RakutenRewardLifecycle.onResume(this)
            this@MainActivity.lifecycleScope.launch {
                navigateHomeIfNeeded()
            }
            if (::mainActivityViewModel.isInitialized) {
                pageTracker?.apply {
                    refresh()
                }
            }
        }

        // The third argument is the broadcaster permission: only senders holding it are delivered
        // to this receiver.
        registerReceiver(pnpReceiver,
            pnpFilter,
            "point.club.notification",
            null)
        // A registration requested while paused runs here once; the flag is cleared before the
        // call.
        if (shouldRegisterPnp) {
            shouldRegisterPnp = false
            triggerPnpRegistration()
        }

        // At most once an hour (see shouldForceUpdate) the stored status is reset to NONE and the
        // rules are fetched again, from forceUpdateUrl when it is set. Between fetches, only the
        // stored status is checked against the app's version string.
        if (shouldForceUpdate()) {
            sharedPref.edit().apply {
                putString("force_update_status_key",
                    "NONE")
                apply()
            }
            mainActivityViewModel.fetchForceUpdate(
                forceUpdateUrl ?: "https://app.example/club/inc/output/sp/app_ver5_update_dialog_prod.json",
                "5.22.0")
        } else {
            mainActivityViewModel.checkForceUpdateStatus("5.22.0")
        }
        // Splash data is reloaded on every resume, including on the login screens.
        ralsaRioUIService.loadSplashData()
        isResumed = true
    }

    /**
     * ONLINE flushes the queued actions, then reports the daily-active action. TOKENEXPIRED
     * refreshes the session on the auth dispatcher and then the reward token, in the same order as
     * showLoading. Other statuses are ignored.
     */
    override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {
        when (status) {
            RakutenRewardSDKStatus.ONLINE -> {
                rewardSdkService.flushQueue().also {
                    rewardSdkService.reportAction(Constant.RewardActionCode.ACTIVE_EVERY_DAY)
                }
            }
            RakutenRewardSDKStatus.TOKENEXPIRED -> {
                this@MainActivity.lifecycleScope.launch {
                    withContext(authManager.dispatcher) {
                        authManager.refreshSession()
                    }
                    mainActivityViewModel.refreshRewardToken()
                }
            }
            else -> {
            }
        }
    }

    override fun onSDKConsentClosed() {
        return
    }

    override fun onUnclaimedAchievement(achievement: MissionAchievementData) {
        return
    }

    override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData,
        status: RakutenRewardClaimStatus,
    ) {
        return
    }

    override fun onStart() {
        // The listener is added before super.onStart, and the reward lifecycle start comes after
        // it.
        RakutenReward.addRakutenRewardListener(this@MainActivity)
        super.onStart()
        RakutenRewardLifecycle.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        // Removes a pending backRunnable so it cannot run while the activity is stopped.
        mainHandler.removeCallbacks(backRunnable)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navigationFragment = findNavController(R.id.nav_host_fragment)
        // Falls back to the default handling when the nav controller has nothing to go up to.
        return navigationFragment.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onUserUpdated(user: RakutenRewardUser) {
        rewardListener?.onUserUpdated(user)
    }

    /**
     * Main-looper handler shared with backRunnable; onStop removes the runnable from it.
     */
    internal var mainHandler: Handler = Handler(Looper.getMainLooper())
    internal val backRunnable = SwitchRunnable(this)

    companion object {
        const val DEFAULT_INDEX = 0

        /** Where the force-update rules (JSON) are read when set (a setting; tests give a local server). */
        @JvmStatic
        var forceUpdateUrl: String? = null
    }

    /**
     * Reads the nav host's first child fragment. YES for the login, splash and login-error
     * screens; NO for any other screen, for a missing nav host and for an empty fragment list.
     */
    fun getCurrentScreenState(): Answer {
        val navFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        navFragment?.let {
            val currentFragment = if (navFragment.childFragmentManager.fragments.isEmpty()) {
                null
            } else {
                navFragment.childFragmentManager.fragments[0]
            }
            return when (currentFragment) {
                null -> Answer.NO
                else -> {
                    val proceedLoginFragmentClass = ProceedLoginFragment::class.java.canonicalName
                    val splashFragmentClass = SplashFragment::class.java.canonicalName
                    val loginErrorFragmentClass = LoginErrorFragment::class.java.canonicalName

                    if (currentFragment.javaClass.canonicalName == proceedLoginFragmentClass ||
                        (currentFragment.javaClass.canonicalName == splashFragmentClass) ||
                        (currentFragment.javaClass.canonicalName == loginErrorFragmentClass)
                    ) {
                        Answer.YES
                    } else {
                        Answer.NO
                    }
                }
            }
        }
        return Answer.NO
    }

    /**
     * Returns true and stores the current time when more than 3,600,000 ms (one hour) has passed
     * since the stored check. Example: a check stored at 10:00 gives false at 10:30, and true at
     * 11:01, which then becomes the stored time. A missing key reads as 0, so the first call
     * returns true.
     */
    fun shouldForceUpdate(): Boolean {
        val lastForceUpdateCheck = sharedPref.getLong(
            "force_update_api_timer_key",
            0)
        val calendar = Calendar.getInstance()
        if (calendar.time.time - lastForceUpdateCheck > 3600000L) {
            sharedPref.edit().apply {
                putLong("force_update_api_timer_key", calendar.time.time)
                apply()
            }
            return true
        }
        return false
    }

    /**
     * Pops to home unless the proceed-login screen is shown, which keeps the login screen in
     * place.
     */
    fun navigateHomeIfNeeded() {
        if (isNotOnProceedLoginScreen()) {
            navController.popBackStack(R.id.nav_home, false)
        }
    }

    /**
     * Strips baseUrl and maps the rest to a navigation action. "home" and any unknown path do
     * nothing. The three actions are defined from home, so the current destination must be home.
     */
    fun navigateToPath(path: String, baseUrl: String) {
        val remainingPath = path.removePrefix(baseUrl)

        when (remainingPath) {
            "home" -> {
            }
            "campaign-list" -> {
                navController.navigate(R.id.action_nav_home_to_nav_campaignList, null, null)
            }
            "notification-box" -> {
                navController.navigate(R.id.action_nav_home_to_notification_box_fragment,
                    null,
                    null)
            }
            "preferences" -> {
                navController.navigate(R.id.action_nav_home_to_nav_settings, null, null)
            }
        }
    }

    fun navigateBack() {
        // Does nothing before onCreate has set the controller.
        if (::navController.isInitialized) {
            navController.navigateUp()
        }
    }

    /** With no app update to prompt for, startup goes on to push registration. */
    fun onNoUpdateRequired() = triggerPnpRegistration()

    /**
     * Marks the request, then checks the first child of the activity's first fragment. If that is
     * home, registration runs now and the deferred flag is cleared; otherwise the deferred flag is
     * set. Expects both fragment lists to be non-empty.
     */
    fun triggerPnpRegistration() {
        pnpRegistrationRequested = true
        val navigationHost = supportFragmentManager.fragments[0].
            childFragmentManager.fragments[0]

        if (navigationHost is HomeFragment) {
            pnpRegistrationDeferred = false
            navigationHost.processPnpRegistration()
        } else {
            pnpRegistrationDeferred = true
        }
    }

    /**
     * Opens the store app's page. If no app handles the market scheme, the web store page is
     * opened through UriOpener, which also gets the logger.
     */
    fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=jp.co.valvilio.cytevan.android")))
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.co.valvilio.cytevan.android")
            UriOpener.openUri(
                this,
                uri,
                appComponent.loggerService)
        }
    }

    /**
     * Targets the device's default browser app with the fallback page; if no browser resolves,
     * UriOpener's fallback opens the page instead.
     */
    fun openWebBrowserFallback() {
        val fallbackUri = Uri.parse("https://app.example/?scid=wi_grp_gmx_error_app_to_web")
        val loggerService = appComponent.loggerService
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_BROWSER)
        intent.data = fallbackUri

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            UriOpener.openUriFallback(
                this,
                fallbackUri,
                loggerService)

        }
    }

    /**
     * With no url extra, each string extra that parses as JSON goes through extractPushUrl, and
     * each result overwrites value, so the last such key's result is used; non-JSON extras are
     * skipped. A non-empty value is checked and opened in the web view unless the proceed-login
     * screen is shown, and the second callback goes home.
     */
    fun handleIntentUrl(mIntent: Intent) {
        val bundle = mIntent.extras
        bundle?.let { bundleExtras ->
            val intentUrl = bundleExtras.getString("url")
            val extras = mIntent.extras
            var value: String? = ""
            if (intentUrl.isNullOrEmpty()) {
                if (extras != null) {
                    for (stringKey in extras.keySet()) {
                        try {
                            val stringObj = extras.getString(stringKey) ?: continue
                            val jsonObj = JSONObject(stringObj)
                            value = mainActivityViewModel
                                .extractPushUrl(stringKey,
                                    jsonObj,
                                    PushUrlExtractor())
                        } catch (je: JSONException) {
                        }
                    }
                }
            }
            when (!value.isNullOrEmpty()) {
                true -> {
                    mainActivityViewModel.verifyUrlValue(value,
                        mainActivityFactory.createAppUtil(appComponent),
                        { url ->
                        if (isNotOnProceedLoginScreen()) {
                            webViewService.navigate(this@MainActivity, url)
                        }
                    },
                        {
                        navigateHomeIfNeeded()
                    }
                    )
                }
                else -> {
                    // Reached when value is empty, for example when a url extra exists. The url is
                    // used only if a non-empty message extra is present and the url is http or
                    // https. A non-network or missing url goes home, and a missing or empty
                    // message does nothing.
                    extras?.getString("message")?.let { message ->
                        when (message.isNotEmpty()) {
                            true -> {
                                when (URLUtil.isNetworkUrl(intentUrl)) {
                                    true -> {
                                        mainActivityViewModel.verifyUrlValue(intentUrl.orEmpty(),
                                            mainActivityFactory.createAppUtil(appComponent),
                                            { url ->
                                            if (isNotOnProceedLoginScreen()) {
                                                webViewService.navigate(this@MainActivity, url)
                                            }
                                        },
                                            {
                                            navigateHomeIfNeeded()
                                        }
                                        )
                                    }
                                    else -> {
                                        navigateHomeIfNeeded()
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A push that arrives while the app is in front: the notification count is refreshed and its
     * message shows in a dialog whose OK opens its URL as a tapped notification would.
     */
    fun handlePnpForeground(activity: MainActivity, intent: Intent) {
        // History is refreshed even when no dialog is shown.
        pushHistorySync?.fetchHistories()
        val message = intent.getStringExtra("message")
        // No dialog without a message, or while the activity is finishing.
        if (message.isNullOrEmpty() || activity.isFinishing) {
            return
        }
        // OK sends the same intent through handleIntentUrl; cancel only closes the dialog.
        android.app.AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> handleIntentUrl(intent) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The reward error screen's retry: back to home, then the reward portal is opened again (the
     * error screen comes back while the reward SDK is still off).
     */
    fun onRewardErrorTryAgain() {
        navController.popBackStack(R.id.nav_home, false)
        // Run directly on this thread, not posted as onSdkReady does.
        CallbackRunnable(this).run()
    }

    /**
     * Clears the task and starts a fresh copy of this activity, then ends the whole process with
     * exit code 0, so the next start builds all state in a new process.
     */
    fun restartActivity() {
        val restartIntent = Intent(this, MainActivity::class.java)
        restartIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
            Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(restartIntent)
        Runtime.getRuntime().exit(0)
    }

    /** The server refused the signed-in user's token: home signs the user out (back to login). */
    fun handleUnauthorizedError() {
        // Only the nav host's first child is checked; on any screen other than home the error is
        // ignored.
        val shown = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.firstOrNull()
        (shown as? HomeFragment)?.logout()
    }

    /** Whether home scrolls back to the top when it is shown again. */
    class HomeTabState(var shouldScrollToTop: Boolean = false)

    /**
     * One instance per activity; selectTab writes it.
     */
    internal val homeTabState = HomeTabState()

    /** Told when home's push-permission dialog has closed; null while nothing waits on it. */
    fun interface PushDialogManager {
        fun onPushDialogFinished()
    }

    internal var pushDialogManager: PushDialogManager? = null

    /** True until the first home launch has been recorded under "home_first_launch_done". */
    fun isFirstLaunch(pref: SharedPreferences): Boolean = !pref.getBoolean("home_first_launch_done", false)

    /** Records the first home launch, so later launches select the home tab instead. */
    fun markFirstLaunchDone() {
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so
        // isFirstLaunch sees it right away.
        sharedPref.edit().putBoolean("home_first_launch_done", true).apply()
    }

    /** Home is tab 0 of the one-screen app: selecting it again scrolls home to the top. */
    fun selectTab(position: Int) {
        // Any other position clears the flag, so only selecting tab 0 asks for a scroll.
        homeTabState.shouldScrollToTop = position == 0
    }

    /** Shows the login error screen when a screen cannot be set up. */
    fun showErrorScreen() {
        navController.navigate(R.id.loginErrorFragment)
    }

    /**
     * Plays the theme's Lottie animation (asset "<name>.json") over the screen for [durationMs],
     * then removes it; a missing asset removes it at once.
     */
    fun playThemeAnimation(animationName: String, durationMs: Long) {
        // Returns early if the content root is missing. The view fills the root and is removed
        // either by the failure listener or after durationMs; for example, 1500 removes it 1.5 s
        // after the delay is posted.
        val root = findViewById<android.view.ViewGroup>(android.R.id.content) ?: return
        val view = com.airbnb.lottie.LottieAnimationView(this)
        view.setFailureListener { root.removeView(view) }
        view.setAnimation("$animationName.json")
        root.addView(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        view.playAnimation()
        view.postDelayed({ root.removeView(view) }, durationMs)
    }

    fun notifyPnpState(value: Int) {
        // Does nothing while no listener is set. Callers pass 0 when push is disabled or a result
        // was not an API success.
        rewardListener?.updatePnpState(value)
    }
}
