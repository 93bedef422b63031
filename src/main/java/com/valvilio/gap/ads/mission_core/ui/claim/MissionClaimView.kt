/*
 * Hosts the full-screen ad web view and intercepts its GET navigations. Velrizo-scheme links, and
 * inside the Velrizo app any other GET link, are sent to a bound service that resolves them and
 * calls back with URLs. routeClaimUrls then either sends a deeplink to eventCallback and
 * force-closes the claim, or opens an item page, after which the service is unbound. The web view
 * client, the connection and unbindVelrizoService share velrizoConnection and serviceBound, so at
 * most one binding is pending at a time. loadAdWebView must be called to show the ad; the other
 * public methods only change visible state.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardBrowserActivity
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardDeepLinkActivity
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardDeepLinkActivity.VelrizoUrl
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.background.RakutenRewardFormDeeplinkService
import com.valvilio.gap.ads.mission_core.background.RakutenRewardVelrizoOptionService
import com.valvilio.gap.ads.mission_core.background.WebViewBinder
import com.valvilio.gap.ads.mission_core.databinding.ClaimLayoutBinding
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.helpers.CookieHelper
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient

/**
 * Log tag for every debug line here, also passed to the parent web view client.
 */
private const val FULL_SCREEN_AD = "FullScreenAd"
/**
 * Compared case-sensitively with request.method, so only an exact "GET" is intercepted.
 */
private const val GET = "GET"

/**
 * Full-screen claim view that hosts the ad web view, the status title and the close and home link
 * buttons. It routes Velrizo links through bound services.
 */
class MissionClaimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Assigned once in init; every other method reaches the views through it.
     */
    val binding: ClaimLayoutBinding
    var status: RakutenRewardClaimStatus = RakutenRewardClaimStatus.NOTYET
    /**
     * Starts false but init sets it to true; only setAdEnabled changes it afterwards.
     */
    var enableAd: Boolean = false

    /**
     * Non-null from bindService until unbindVelrizoService succeeds; while set, new Velrizo URLs
     * start no second binding.
     */
    private var velrizoConnection: VelrizoDeeplinkConnection? = null
    /**
     * Set only when onServiceConnected receives one of the two known binder types, and cleared by
     * onServiceDisconnected.
     */
    private var serviceBound = false

    /**
     * Receives TriggerVelrizoDeeplink events; routeClaimUrls nulls it after the first forwarded
     * deeplink, so later routes open item pages instead.
     */
    var eventCallback: ((event: MissionClaimViewEvent) -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added, so the binding wraps that
        // single root child.
        val root =
            LayoutInflater.from(context).inflate(R.layout.rakutenreward_core_claim_layout, this, false)
        addView(root)
        val layoutBinding = ClaimLayoutBinding.bind(root)
        binding = layoutBinding
        status = RakutenRewardClaimStatus.NOTYET
        enableAd = true
        layoutBinding.closeButton.setImageResource(R.drawable.rakutenreward_ic_white_cross)
        layoutBinding.closeButton.visibility = GONE

        // Touches on the web view start out handled by a TouchConsumer built with blocking set to
        // true.
        setTouchBlocking(true)
        layoutBinding.webView.visibility = View.VISIBLE
        CookieHelper.jpCookieSupport()
        val listener = RakutenRewardSDKInternalSettings.homeLinkClickListener
        // INVISIBLE keeps the button's layout space. The button is hidden inside the Velrizo app or
        // when no listener is registered.
        if (RakutenRewardConfig.isVelrizoApp || listener == null) {
            layoutBinding.homeLinkButton.visibility = INVISIBLE
        } else {
            layoutBinding.homeLinkButton.visibility = VISIBLE
        }
    }

    /**
     * This does nothing until onServiceConnected has set serviceBound. Clearing velrizoConnection
     * lets the next Velrizo URL start a new binding. Unbind errors are logged, not rethrown.
     */
    fun unbindVelrizoService() {
        // A local copy lets the mutable property be checked and used as non-null.
        val serviceConnection = velrizoConnection
        if (serviceBound && serviceConnection != null) {
            RewardDebugLog.d(FULL_SCREEN_AD, "Unbind Service")
            try {
                context.unbindService(serviceConnection)
            } catch (e: Exception) {
                RewardDebugLog.w("MissionClaimView", "Unbind Service error", e)
            }
            // Reached only on the bound branch, so a connection that never connected stays set.
            velrizoConnection = null
        }
    }

    /**
     * With two empty URLs nothing happens. A non-empty deeplink goes to the host only inside the
     * Velrizo app with a callback set. Otherwise the item page opens.
     */
    fun routeClaimUrls(deeplinkUrl: String, itemPageUrl: String) {
        // Deeplinks go to the host only when both conditions hold; for example, outside the
        // Velrizo app a deeplink plus an item page opens the item page.
        val shouldSerialize = RakutenRewardConfig.isVelrizoApp && eventCallback != null
        if (shouldSerialize && deeplinkUrl.isNotEmpty()) {
            // Hand the deeplink to the event callback so the Velrizo screen gets opened
            eventCallback?.invoke(TriggerVelrizoDeeplink(deeplinkUrl))
            // Dismiss claim view
            RakutenReward.forceClaimClose()
            // Cleared so the event fires once and any later route takes the item page branch.
            eventCallback = null
        } else if (itemPageUrl.isNotEmpty()) {
            if (RakutenRewardConfig.isVelrizoApp && eventCallback != null) {
                // A null click URL from the browser is routed as empty, so it comes back to this
                // item page branch.
                val intent = RakutenRewardBrowserActivity.newIntentForVelrizo(context, itemPageUrl) { clickUrl ->
                    routeClaimUrls(clickUrl ?: "", itemPageUrl)
                }
                (context as Activity).startActivity(intent)
            } else {
                UIHelper.openMiniBrowser(context, itemPageUrl)
            }
        }
    }

    /**
     * Hides the spinner when a page finishes and decides which GET navigations leave the web view
     * for a bound service.
     */
    inner class MissionClaimWebViewClient internal constructor(context: Context) :
        RewardSDKAdWebViewClient(FULL_SCREEN_AD, context) {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.adLoading.visibility = GONE
            // Pairs with the increment in loadAdWebView, so tests idle once the ad page has
            // finished.
            EspressoIdlingResource.decrement()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            RewardDebugLog.d(
                FULL_SCREEN_AD,
                "shouldOverrideUrlLoading [${request?.url}]"
            )
            // A null request yields a null method, which is not GET, so super handles it.
            val method = request?.method
            val isGet = GET == method
            var isHandled: Boolean

            if (request != null && isGet) {
                val url = request.url.toString()

                // App links take priority over both Velrizo checks.
                if (handleAppLink(url)) {
                    return true
                }

                isHandled = false
                if (RakutenRewardDeepLinkActivity.isVelrizoDeepLinkScheme(url)) {
                    try {
                        // If a binding is already pending the URL is still reported handled, so it
                        // is neither loaded nor bound.
                        if (velrizoConnection == null) {
                            val serviceConnection = VelrizoDeeplinkConnection(url)
                            val viewContext = this@MissionClaimView.context
                            viewContext.bindService(
                                Intent(viewContext, RakutenRewardFormDeeplinkService::class.java),
                                serviceConnection, Context.BIND_AUTO_CREATE
                            )
                            velrizoConnection = serviceConnection
                        }
                        isHandled = true
                    } catch (e: Exception) {
                        RewardDebugLog.w(
                            "FullScreen Ad",
                            "Unable to start DeepLinkActivity [$url]",
                            e
                        )
                    }
                }

                if (isHandled) {
                    return true
                }

                isHandled = false
                // Inside the Velrizo app, any remaining GET URL goes to the option service. It
                // counts as handled only when a new binding starts, otherwise super loads it.
                if (RakutenRewardConfig.isVelrizoApp) {
                    try {
                        if (velrizoConnection == null) {
                            // The spinner stays visible until the option service callback hides
                            // it.
                            binding.adLoading.visibility = VISIBLE
                            val serviceConnection = VelrizoDeeplinkConnection(url)
                            val viewContext = this@MissionClaimView.context
                            viewContext.bindService(
                                Intent(viewContext, RakutenRewardVelrizoOptionService::class.java),
                                serviceConnection, Context.BIND_AUTO_CREATE
                            )
                            velrizoConnection = serviceConnection
                            isHandled = true
                        }
                    } catch (e: Exception) {
                        RewardDebugLog.w(
                            "FullScreen Ad",
                            "Unable to start VelrizoOptionService",
                            e
                        )
                    }
                }

                if (isHandled) {
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Binds to either service for one URL and, on connection, asks the binder to resolve it,
     * routes the result and unbinds.
     */
    inner class VelrizoDeeplinkConnection(val deeplinkUrl: String) : ServiceConnection {

        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            RewardDebugLog.d(FULL_SCREEN_AD, "Bound to service")
            val binder: WebViewBinder
            // Any other binder type is ignored, leaving serviceBound false so unbindVelrizoService
            // will not unbind it.
            when (service) {
                is RakutenRewardFormDeeplinkService.DeepLinkBinder -> {
                    serviceBound = true
                    binder = service
                    // Routes the resolved URLs, then unbinds, freeing velrizoConnection for the
                    // next link.
                    val callback = { velrizoUrl: VelrizoUrl ->
                        routeClaimUrls(velrizoUrl.deeplinkUrl, velrizoUrl.itemPageUrl)
                        unbindVelrizoService()
                    }
                    // Resolve the deeplink in the service's web view, then route the result.
                    binder.startRedirection(this@VelrizoDeeplinkConnection.deeplinkUrl, callback)
                }
                is RakutenRewardVelrizoOptionService.VelrizoOptionBinder -> {
                    serviceBound = true
                    binder = service

                    // The returned string is passed as the deeplink and the original URL as the
                    // item page. With a callback set in the Velrizo app, a non-empty result is
                    // forwarded as an event; an empty result opens the original URL in the browser
                    // activity.
                    val callback = { itemPageUrl: String ->
                        binding.adLoading.visibility = GONE
                        routeClaimUrls(itemPageUrl, deeplinkUrl)
                        unbindVelrizoService()
                    }

                    // Load the url in the service's web view, then route the result.
                    binder.handleVelrizoDeeplink(deeplinkUrl, callback)
                }
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            RewardDebugLog.d(FULL_SCREEN_AD, "Service unbounded")
            // Only the flag is reset; velrizoConnection keeps its value.
            serviceBound = false
        }

    }

    /**
     * Each call installs a new client, clears the cache and rebuilds adUrl before loading.
     */
    fun loadAdWebView() {
        val url = adUrl
        binding.webView.apply {
            webViewClient = MissionClaimWebViewClient(this@MissionClaimView.context)
            webChromeClient = WebChromeClient()
            clearCache(true)
            visibility = VISIBLE
        }
        // Load Full screen task
        EspressoIdlingResource.increment()
        binding.webView.loadUrl(url)
    }

    fun showHomeLink() {
        // The fade plays only on the first reveal; later calls leave the visible button unchanged.
        if (binding.closeButton.visibility != VISIBLE) {
            val transition: Transition = Fade(Fade.IN)
            // Must come before the visibility change so that change is animated.
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
            binding.closeButton.visibility = VISIBLE
        }
        // Read at call time; when it is null no click handler is set, and init has already made
        // the button invisible.
        val listener = RakutenRewardSDKInternalSettings.homeLinkClickListener
        if (listener != null) {
            binding.homeLinkButton.setOnClickListener(
                ClaimClickListener(this, listener)
            )
        }
    }

    /**
     * Rebuilt on each read from the fullscreen base with the app, ad, SDK and Velrizo parameters.
     */
    private val adUrl: String
        get() = AdUrlBuilder(RewardSDKAdModule.fullscreen)
            .addAppCode()
            .addAdId()
            .addAppName()
            .addSdkVersion()
            .addVelrizoAppStatus()
            .build()

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchBlocking(blocking: Boolean) {
        // Replaces any earlier touch listener, so the last call decides the blocking state.
        binding.webView.setOnTouchListener(TouchConsumer(blocking))
    }

    /**
     * The sheet and the spinner are shown or hidden together with the flag.
     */
    fun setAdEnabled(enabled: Boolean) {
        enableAd = enabled
        binding.claimWebSheet.visibility = if (enabled) VISIBLE else GONE
        binding.adLoading.visibility = if (enabled) VISIBLE else GONE
    }

    /**
     * Displays the point failed text in red.
     */
    fun showPointFailed() {
        binding.claimTitle.setTextColor(Color.RED)
        binding.claimTitle.text = resources.getString(R.string.rakutenrewardsdk_pointfailed)
    }

    fun showPointCompleted() {
        // Plain RGB components give the green used for the completed text.
        binding.claimTitle.setTextColor(Color.rgb(45, 227, 45))
        binding.claimTitle.text = resources.getString(R.string.rakutenrewardsdk_pointcompleted)
    }
}
