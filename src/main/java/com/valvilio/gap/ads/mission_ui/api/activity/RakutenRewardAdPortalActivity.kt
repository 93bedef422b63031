/*
 * Shows the ad portal page in a full-screen WebView and keeps the user inside it. onCreate sets up
 * cookies and page settings, attaches the two inner clients, then loads the portal URL with the
 * extra query data added by AdUrlBuilder. The web view client swaps in the view model's error page
 * when a main-frame load fails, and reloads the portal when a navigation matches the view model's
 * reload rule. A counter tied to the Espresso idling resource keeps tests waiting from the start
 * of each portal load until a page finishes.
 */
package com.valvilio.gap.ads.mission_ui.api.activity

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiAdPortalActivityBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.AdPortalViewModel

class RakutenRewardAdPortalActivity : AppCompatActivity() {

    companion object {
        const val TAG = "RewardAdPortal"
    }

    lateinit var binding: RakutenrewardUiAdPortalActivityBinding

    private val viewModel: AdPortalViewModel by viewModels()

    /**
     * Counts idling increments not yet matched by a decrement. Two portal loads followed by three
     * finished pages give 2, 1, 0, 0, so decrement runs only twice.
     */
    private var pendingIdlingLoads = 0

    /**
     * Marks the app busy before loadUrl, so a test cannot see it idle before the page starts. Runs
     * from onCreate and again whenever a reload URL is caught.
     */
    fun loadAdPortal() {
        EspressoIdlingResource.increment() // App is busy until further notice
        pendingIdlingLoads++
        val adPortalUrl = RewardSDKAdModule.getAdPortalUrl(this)
        binding.rakutenrewardsdkAdportalWebview.loadUrl(
            AdUrlBuilder(adPortalUrl)
                .addSdkVersion()
                .addSignInStatus()
                .addAppName("appname")
                .addAdId()
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = RakutenrewardUiAdPortalActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Lets the portal page set and read third-party cookies inside this WebView.
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(binding.rakutenrewardsdkAdportalWebview, true)
        binding.rakutenrewardsdkAdportalWebview.settings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // A fixed zoom of 100 keeps the page at its own text size whatever the system font
            // scale is.
            textZoom = 100
        }

        binding.rakutenrewardsdkAdportalWebview.webViewClient =
            SdkWebViewClient(TAG, this)
        binding.rakutenrewardsdkAdportalWebview.webChromeClient =
            CustomWebChromeClient()

        loadAdPortal()
    }

    fun bindClickListeners() {
        binding.rakutenrewardAdportalClose.setOnClickListener { finish() }
        binding.rakutenrewardsdkAdportalGoportal.setOnClickListener {
            RakutenReward.openSDKPortalWithoutResult()
        }
    }

    /**
     * Runs each time the activity becomes visible. setOnClickListener replaces the old listener,
     * so repeated calls do not stack handlers.
     */
    override fun onStart() {
        super.onStart()
        bindClickListeners()
    }

    inner class SdkWebViewClient(tag: String, context: Context) :
        RewardSDKAdWebViewClient(tag, context) {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The guard keeps error pages and extra finish events from lowering the idling
            // resource below what this activity raised.
            if (pendingIdlingLoads > 0) {
                pendingIdlingLoads--
                EspressoIdlingResource.decrement()
            }
        }

        @ExcludeJacocoGeneratedReport
        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // This older callback reports only main-page failures, so the error page replaces the
            // content for any error it gets.
            binding.rakutenrewardsdkAdportalWebview.loadUrl(viewModel.getErrorPage())
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest?,
            error: WebResourceError
        ) {
            // A null request is ignored. Only main-frame errors swap in the error page, so a
            // failed image or script leaves the portal on screen.
            request?.run {
                if (isForMainFrame) { // Only for the main frame.
                    binding.rakutenrewardsdkAdportalWebview.loadUrl(viewModel.getErrorPage())
                }
            }
        }

        @ExcludeJacocoGeneratedReport
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            RewardDebugLog.d(TAG, "shouldOverrideUrlLoading [$url]")

            url?.run {
                // A matching URL stops the current navigation and loads a fresh portal. Returning
                // true keeps the WebView from following that URL.
                if (viewModel.isReloadUrl(this)) {
                    // close condition
                    binding.rakutenrewardsdkAdportalWebview.stopLoading()
                    loadAdPortal()
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            RewardDebugLog.d(
                TAG, "shouldOverrideUrlLoading [${request?.url}]"
            )

            // With no request there is nothing to check, so the default handling decides.
            request ?: return super.shouldOverrideUrlLoading(view, null as WebResourceRequest?)
            // Only GET navigations with a URL are tested against the reload rule; posts and other
            // methods load normally.
            if (request.url == null || request.method != "GET") {
                return super.shouldOverrideUrlLoading(view, request)
            }

            request.url.toString().run {
                if (viewModel.isReloadUrl(this)) {
                    // close condition
                    binding.rakutenrewardsdkAdportalWebview.stopLoading()
                    loadAdPortal()
                    return true
                }
            }

            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Each JavaScript dialog callback defers to the default WebChromeClient behaviour unchanged.
     */
    @ExcludeJacocoGeneratedReport
    inner class CustomWebChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
    }
}
