/*
 * Shows a single page from the fragment arguments in an embedded WebView and decides, for each
 * navigation, whether the page loads there or is sent to another app or the Play Store.
 * onViewCreated wires the views and sets the banner pattern, then checkNetworkConnection checks
 * connectivity and the URL. On success a coroutine loads the session cookies and calls
 * setupWebView, which sets the cookie manager, settings and JavaScript bridge before loading the
 * URL. handleUrlRedirection reads cookieManager and bannerDirectory, so it is only usable after
 * setupWebView has run. Back presses step back through WebView history before leaving the screen.
 */
package jp.co.valvilio.cytevan.android.view.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.NavHostFragment
import authclient.AuthClientFactory
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.activity.TypedClickListener
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedViewClickListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import app.databinding.WebViewBinding
import app.di2.AppServices
import app.pushhistory.AuthManager
import java.lang.ref.WeakReference
import java.util.Locale
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.cookie.CookiesDataModel
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import kotlinx.coroutines.launch
import app.logging.LogErrorType
import app.analytics.LocalAppPreferences
import app.rat.RatTracker
import app.support.NavDrawerBinder
import analytics.AnalyticsTracker
import app.util.ImageUrlHelper
import webview.WebViewModel
import app.webview.UrlNavigator
import app.webview.WebAppBridge
import ralvavex.ClientConfigurator
import app.webview2.InAppWebViewClient

class InAppWebViewFragment : Fragment(R.layout.fragment_in_app_webview) {

    /**
     * Set in onViewCreated; loads cookies and holds the loading flag that both the network check
     * and URL validation set.
     */
    private lateinit var viewModel: WebViewModel
    lateinit var binding: WebViewBinding
    /**
     * Auth manager taken from the app component cache and handed to loadCookies.
     */
    private lateinit var oblaRiaService: AuthManager
    /**
     * Lateinit and assigned only in setupWebView, so handleUrlRedirection's final branch must not
     * run before that.
     */
    private lateinit var cookieManager: CookieManager

    private val navDrawerBinder = NavDrawerBinder(8)
    /**
     * Target page read from the fragment arguments; when null, nothing is loaded or tracked.
     */
    private var url: String? = null
    private val pathSegment = "doc/ex/"
    /**
     * Empty until setTrippleCampaignBannerDirectory fills it in onViewCreated.
     */
    private var bannerDirectory: String = ""
    lateinit var appComponent: AppServices
    private lateinit var analyticsService: RatTracker
    private lateinit var webViewService: UrlNavigator

    /**
     * Schemes, hosts and prefixes used to classify request URLs and to build Play Store links.
     */
    companion object {
        const val PLAYSTORE_APPS_ID_PREFIX = "details?id="
        const val PLAYSTORE_APPS_URL_PREFIX = "https://play.google.com/store/apps/"
        const val GOOGLE_PLAYSTORE_SCHEME = "market"
        const val GOOGLE_PLAYSTORE_HOST = "play.google.com"
        const val GOOGLE_PLAYSTORE_SCHEME_INTENT = "intent"
        const val RPAY_SCHEME = "rakutenpay"
        const val RPAY_PACKAGE = "jp.co.valvilio.pay"
        const val BROWSER_FALLBACK_URL = "browser_fallback_url"
    }

    /**
     * No creation extras are given to view model factories for this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Ignores the requested class and always builds a WebViewModel, so the unchecked cast only
     * holds when WebViewModel is asked for.
     */
    class ViewModelFactory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(aClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WebViewModel() as T
        }
    }

    /** Loads the Rz, Ra and Rb cookies and logs when any of them is missing */
    private suspend fun getRzRaRbCookie(packageName: String): CookiesDataModel? {
        // Cookies come from the view model using the auth manager, the package name and a freshly
        // created auth client.
        val cookies =
            viewModel.loadCookies(
                oblaRiaService, packageName,
                AuthClientFactory.createClient(requireContext(), ClientConfigurator)
            )
        val rzCookie = cookies?.rzCookie
        val raCookie = cookies?.raCookie
        val rbCookie = cookies?.rbCookie
        // A null or empty value in any one of the three cookies triggers the log; the result is
        // still returned unchanged, so callers may get null cookies.
        if (rzCookie.isNullOrEmpty() || raCookie.isNullOrEmpty() || rbCookie.isNullOrEmpty()) {
            appComponent.logService.logTimedEvent("ra, rz and rb cookies are null")
        }
        return cookies
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start; registering it with this fragment as lifecycle owner means it
        // only handles presses while the fragment is started and is removed on destroy.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    // The progress bar is shown again because going back starts a new page load.
                    setProgressVisible(true)
                } else {
                    NavHostFragment.findNavController(this@InAppWebViewFragment).navigateUp()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /** This function handles the url redirection in the webview */
    fun handleUrlRedirection(request: WebResourceRequest?, rzCookie: String?): Boolean {
        var packageName: String? = ""

        // The store branch is taken when the scheme is market or intent, or when the host is the
        // Play Store host; all other URLs go through the checks below.
        if (request?.url?.scheme != GOOGLE_PLAYSTORE_SCHEME &&
            request?.url?.scheme != GOOGLE_PLAYSTORE_SCHEME_INTENT &&
            request?.url?.host != GOOGLE_PLAYSTORE_HOST
        ) {
            // The first matching branch wins, so a banner URL that would also fail validation is
            // opened externally rather than blocked.
            when {
                // RPAY DEEPLINK
                request?.url?.scheme == RPAY_SCHEME -> {
                    packageName = RPAY_PACKAGE
                    // Returns openExternalApp's result: true once handled outside, false if its
                    // fallback reloaded the WebView.
                    return openExternalApp(request, binding.webView, packageName)
                }

                // IF THE URL MATCHES THE CAMPAIGN BANNER DIRECTORY OR IS IN THE BLACKLIST
                Regex(bannerDirectory).containsMatchIn("${request?.url}") ||
                        webViewService.isBlacklisted(requireActivity(), request?.url.toString()) -> {
                    // Returning true stops the WebView from loading the URL itself.
                    webViewService.openExternal(requireActivity(), "${request?.url}", appComponent.logService)
                    return true
                }


                // IF THE URL FAILS VALIDATION
                !ImageUrlHelper(appComponent.logService).isSecureUrl(request?.url.toString()) -> {
                    viewModel.setLoading(true)
                    return true
                }

                else -> {
                    // IF THE DOMAIN PASSES ALL THE CHECKS
                    setSbcCookie(cookieManager, rzCookie, "${request?.url}")
                    return false
                }
            }
        } else {
            // With a null request this becomes the string "null".
            val url = request?.url.toString()
            var urlToCheck = url
            if (request?.url?.scheme == GOOGLE_PLAYSTORE_SCHEME_INTENT) {
                // Intent.parseUri throws URISyntaxException on a malformed intent URI, and nothing
                // here catches it.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                val fallbackUrl = intent.getStringExtra(BROWSER_FALLBACK_URL)
                // Use fallback URL if available, otherwise use original
                if (!fallbackUrl.isNullOrEmpty())  urlToCheck = fallbackUrl
            }
            // Google Play Store Redirection
            val split = urlToCheck.replace("%3D", "=")
                .split("id=")
            // With no "id=" the id is empty, and openExternalApp then goes straight to the store
            // page.
            val detailsId: String =
                if (split.size > 1) {
                    val idValueParts = split[1].split("&")
                    idValueParts.getOrElse(0) { split[1] }
                } else ""

            return openExternalApp(request, binding.webView, detailsId)
        }
    }
    /** This is setting up the web viewer and adding cookies */
    fun setupWebView(
        rzCookie: String?,
        raCookie: String?,
        rbCookie: String?,
        rpCookie: String?,
    ) {
        // Remote debugging of web contents is turned on only for this build type.
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        setProgressVisible(true)
        // A new client is created on every call and given the Rp cookie value.
        binding.webView.webViewClient = InAppWebViewClient(this, rpCookie)
        cookieManager = CookieManager.getInstance()
        binding.webView.settings.apply {
            // The app id and version are appended to the WebView's existing user agent.
            userAgentString =
                binding.webView.settings.userAgentString +
                        " CyteVanApp-${BuildConfig.APPLICATION_ID}/${BuildConfig.VERSION_NAME}"
        }
        binding.webView.settings.setJavaScriptEnabled(true)
        // Pages are always fetched from the network instead of the cache.
        binding.webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // Page scripts reach the bridge as "AppMsg"; the cast requires the host activity to be
        // MainActivity, and the weak reference avoids keeping it alive.
        binding.webView.addJavascriptInterface(
            WebAppBridge(WeakReference(activity as MainActivity)), "AppMsg"
        )
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are allowed for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        // String templates write a null cookie as the text "null".
        cookieManager.setCookie(".shop.example", "Rz=$rzCookie")
        cookieManager.setCookie(".shop.example", "Ra=$raCookie")
        // The Rb cookie is set only when the page is one of the two exact coupon URLs.
        if (url == "https://coupon.shop.example/myCoupon?scid=wi_grp_gmx_pc_menu-poi-coupon_poiapp_app" ||
            url == "https://coupon.shop.example/en/myCoupon?scid=wi_grp_gmx_pc_menu-poi-coupon_poiapp_app"
        ) {
            cookieManager.setCookie(".shop.example", "Rb=$rbCookie")
        }
        setSbcCookie(cookieManager, rpCookie, url)
        binding.webView.settings.setDomStorageEnabled(true)
        // Loading comes last, so cookies and settings are in place before the first request.
        url?.let { binding.webView.loadUrl(it) }
    }
    /** Opens the app of the package, or its Play Store page when it is not installed */
    private fun openExternalApp(
        request: WebResourceRequest?,
        view: WebView,
        packageName: String,
    ): Boolean {
        try {
            // A detached fragment does nothing here but still reports true.
            if (isAdded && context != null) {
                var isInstalled = false
                // An empty package name or this app's own package counts as not installed and
                // leads to the store page.
                if (packageName.isNotEmpty() && packageName != requireContext().packageName) {
                    isInstalled =
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, which maps to false.
                            requireContext().packageManager.getPackageInfo(packageName, 0)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                }

                if (isInstalled) {
                    try {
                        if (isAdded && context != null) {
                            // If the package has no launch intent, nothing starts but the call
                            // still returns true.
                            requireContext().packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
                        }
                        return true
                    }catch (e: ActivityNotFoundException) {
                        appComponent.logService.logException(e, LogErrorType.UnexpectedError)
                        // The rethrown exception is caught by the outer handler, which loads the
                        // fallback page.
                        throw e
                    }
                } else {
                    // Redirect to Play Store
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$PLAYSTORE_APPS_URL_PREFIX$PLAYSTORE_APPS_ID_PREFIX$packageName")))
                }
            }
            // True tells the caller the navigation was handled outside the WebView.
            return true
        } catch (e: ActivityNotFoundException) {
            if (request?.url?.host == GOOGLE_PLAYSTORE_HOST) {
                view.loadUrl(request.url.toString())
            } else {
                view.loadUrl(
                    "${PLAYSTORE_APPS_URL_PREFIX}${request?.url?.host}?" +
                            "${request?.url?.query}"
                )
            }
        }
        // Reached only after the fallback load, so the caller lets the WebView proceed.
        return false
    }
    /** This is wen we check the network connection, validtaing the url and getting the rz, ra, rb,
     * sbc rzCookies */
    fun checkNetworkConnection() {
        // Only the transport type of the active network is checked; no active network gives null
        // capabilities and counts as offline.
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        val hasInternetAccess =
            capabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false

        // Both connectivity and URL validation must pass before cookies are loaded.
        if (hasInternetAccess && ImageUrlHelper(appComponent.logService).isSecureUrl(url)) {
            viewModel.setLoading(false)
            url?.let {
                // Runs in the fragment's lifecycle scope, so it is cancelled on destroy; a missing
                // activity or package name ends it without setting up the WebView.
                lifecycleScope.launch {
                    val packageName = activity ?: return@launch
                    val cookies = getRzRaRbCookie(packageName.packageName ?: return@launch)
                    val rpCookie = CookiesSingletonModel.getRpCookie()
                    setupWebView(
                        rzCookie = cookies?.rzCookie,
                        raCookie = cookies?.raCookie,
                        rbCookie = cookies?.rbCookie,
                        rpCookie = rpCookie,
                    )
                }
            }

            // The page view is tracked straight away, without waiting for the coroutine to finish.
            url?.let { analyticsService.trackWebViewPageView(it) }

        } else {
            viewModel.setLoading(true)
        }
    }
    /** This function sets the SBC cookie */
    fun setSbcCookie(
        cookieManager: CookieManager?,
        rpCookie: String?,
        url: String?,
    ) {
        // Null url or manager, or any URL without the sbc event path, leaves cookies untouched.
        if (url?.contains("https://event.shop.example/group/sbc") == true) {
            cookieManager?.setCookie(".shop.example", "Rp=$rpCookie")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the already inflated fragment layout; everything below and the back callback need
        // this binding.
        binding = WebViewBinding.bind(view)
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        analyticsService = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        viewModel = ViewModelProvider(this, ViewModelFactory()).get(WebViewModel::class.java)
        viewModel = ViewModelProvider(this)[WebViewModel::class.java]
        url = arguments?.getString("https://developer.android.com/")
        val sharedPreferences =
            requireContext()
                .getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        webViewService = UrlNavigator()
        // Keeps the progress bar drawn above the WebView.
        binding.progressBar.bringToFront()
        // Hands the view model to the layout's binding expressions.
        binding.setViewModel(viewModel)
        binding.errorText.setTypeface(null, Typeface.BOLD)

        try {
            // If the animated error icon fails to decode, the failure is logged and the icon is
            // left unset.
            ApngDrawable.decode(resources, R.raw.animated_error)
                .apply {
                    loopCount = LoginErrorFragment.ANIMATION_LOOP
                    binding.iconImage.setImageDrawable(this)
                    start()
                }
        } catch (e: ApngException) {
            appComponent.logService.logException(e, LogErrorType.UnexpectedError)
        }

        binding.backButton.setOnClickListener(ClickDispatcher2(this))
        binding.closeButton.setOnClickListener(TypedClickListener(this))
        binding.footerText.setOnClickListener(ClaimClickListener2(this))
        binding.subtitleText.setOnClickListener(AchievedViewClickListener(this))
        // Must run before any navigation reaches handleUrlRedirection, which matches URLs against
        // this pattern.
        setTrippleCampaignBannerDirectory()

        checkNetworkConnection()
        if (isAdded) {
            val localAppPreferences = LocalAppPreferences(navDrawerBinder.createLocalTempDb(requireContext()))
            val language = localAppPreferences.appLanguageSetting
            context?.let { AnalyticsTracker.instance.sendLanguage(it, language) }
            val activityContext = requireActivity()
            // The stored language becomes the process default locale and the activity's resource
            // locale and layout direction.
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = activityContext.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            @Suppress("DEPRECATION")
            activityContext.resources.updateConfiguration(configuration, activityContext.resources.displayMetrics)
        }
    }

    /** Sets the campaign banner directory that urls are matched against */
    fun setTrippleCampaignBannerDirectory() {
        // The banner pattern is the point site host followed by pathSegment.
        bannerDirectory = "https://point.shop.example/$pathSegment"
    }

    /** Fragment has visibility to dismiss loading progress */
    fun setProgressVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** This function logs the url in each view change */
    override fun onResume() {
        super.onResume()
        // Logged on every resume; a null url is written as "null".
        appComponent.logService.logTimedEvent("InAppWebViewFragment:$url")
    }
}
