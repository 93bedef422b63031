/*
 * Opens a deep-link redirect in a WebView and waits for the page to request the item host. At that
 * point it builds an app deep link from the shop code, the item id and the request's iasid
 * parameter, and passes it with the page URL to a callback. Callers get the intent from newIntent,
 * which stores the callback in a static field; onCreate parses the extra with DeepLinkViewModel
 * and either loads the redirect with a DeepLinkWebViewClient or finishes at once. The client
 * invokes the callback and closes the activity, and onDestroy clears the callback.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.activity.viewmodel.DeepLinkViewModel
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

/**
 * Shows the redirect URL in a WebView; when a request reaches the item host, it returns an app
 * deep link and the page URL through velrizoCallback, then closes.
 */
internal class RakutenRewardDeepLinkActivity : Activity() {
    /**
     * The result handed to the callback: the built app link and the item page URL the WebView
     * requested.
     */
    internal data class VelrizoUrl(
        val deeplinkUrl: String,
        val itemPageUrl: String,
    )

    private lateinit var viewModel: DeepLinkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the activity busy for the idling resource; the matching decrement happens only
        // when the item host is reached.
        EspressoIdlingResource.increment()
        setContentView(R.layout.rakutenreward_core_deeplink_activity)
        val webView = findViewById<WebView>(R.id.rakutenreward_webview)!!

        // Third-party cookies, DOM storage and JavaScript are enabled so the redirect pages can
        // run, while mixed content is blocked and the text zoom is fixed at 100 percent.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            textZoom = 100
        }
        viewModel = DeepLinkViewModel()

        val strVelrizoDeepLink = intent.getStringExtra(VELRIZO_DEEP_LINK)
        // When valid is false the activity finishes without loading anything; otherwise the shop
        // code and item id go to the client, where they build the app link.
        val (valid, redirectUrl, shopCode, itemId) = viewModel.getVelrizoDeepLinkInfo(strVelrizoDeepLink)
        if (valid) {
            webView.webViewClient = DeepLinkWebViewClient(shopCode, itemId)
            webView.loadUrl(redirectUrl)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is static and shared, so it is dropped here to release the caller, except
        // when the activity is being recreated for a configuration change.
        if (!isChangingConfigurations) {
            velrizoCallback = null
        }
    }

    internal companion object {
        private const val TAG = "RakutenRewardDeepLink"
        private const val VELRIZO_DEEP_LINK = "velrizo_deeplink"

        /**
         * Holds a single callback at a time, so a second newIntent call replaces the first.
         */
        internal var velrizoCallback: ((VelrizoUrl) -> Unit)? = null

        @JvmStatic
        fun newIntent(
            context: Context,
            deeplinkUrl: String,
            callback: (VelrizoUrl) -> Unit,
        ): Intent {
            // The callback is stored before the intent is returned; if the activity is started any
            // other way the field stays null and the safe invoke drops the result.
            velrizoCallback = callback
            return Intent(context, RakutenRewardDeepLinkActivity::class.java).apply {
                putExtra(VELRIZO_DEEP_LINK, deeplinkUrl)
            }
        }

        @JvmStatic
        fun isVelrizoDeepLinkScheme(url: String): Boolean = url.startsWith("rpp-")
    }

    inner class DeepLinkWebViewClient(
        val shopCode: String,
        val itemId: String,
    ) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            RewardDebugLog.d(TAG, "shouldOverrideUrlLoading [${request?.url?.toString()}]")
            // A null request or URL returns false and lets the WebView handle the load.
            val uri = request?.url ?: return false
            // Only the item host is intercepted; every other URL returns false and loads in the
            // WebView, so the intermediate redirects pass through.
            when (uri.authority) {
                "item.shop.example" -> {
                    // A missing iasid becomes empty; for example, shop code abc, item id 123 and
                    // no iasid give item_code=abc:123&iasid= with nothing after it.
                    val iasId = uri.getQueryParameter("iasid") ?: ""
                    val deeplinkUrl =
                        String.format(
                            "velrizo-app://www.shop.example/item_detail?item_code=%s:%s&iasid=%s",
                            shopCode,
                            itemId,
                            iasId,
                        )
                    velrizoCallback?.invoke(
                        VelrizoUrl(
                            deeplinkUrl = deeplinkUrl,
                            itemPageUrl = uri.toString(),
                        ),
                    )
                    // Returning true afterwards stops the WebView from loading the item page while
                    // the activity closes.
                    finish()
                    EspressoIdlingResource.decrement()

                    return true
                }
            }
            return false
        }
    }
}
