/*
 * Lets clients bind to an off-screen WebView that follows a deep link's redirects to build an app
 * deep link for an item page. startRedirection checks the link through DeepLinkViewModel, installs
 * a new DeepLinkWebViewClient and loads the redirect address. The client's callbacks then send a
 * VelrizoUrl to the caller. A redirect to the item host gives a built deep link. A finished page
 * or a main-frame error without such a redirect gives empty values. Each reported result
 * decrements EspressoIdlingResource.
 */
package com.valvilio.gap.ads.mission_core.background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.IBinder
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardDeepLinkActivity
import com.valvilio.gap.ads.mission_core.activity.viewmodel.DeepLinkViewModel
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog

internal class RakutenRewardFormDeeplinkService : Service() {

    /**
     * Each bind creates a new binder, and with it a new WebView from WebViewBinder.
     */
    override fun onBind(intent: Intent?): IBinder = DeepLinkBinder(this)

    inner class DeepLinkBinder(context: Context) : WebViewBinder(context) {

        /**
         * Follows the redirect of a deep link off screen and reports the app deep link and item
         * page it reaches; an invalid link reports two empty addresses.
         */
        fun startRedirection(deeplinkUrl: String, callback: (RakutenRewardDeepLinkActivity.VelrizoUrl) -> Unit) {
            // The destructuring relies on the component order of the returned value: validity,
            // redirect address, shop code, then item id.
            val (valid, redirectUrl, shopCode, itemId) = DeepLinkViewModel().getVelrizoDeepLinkInfo(deeplinkUrl)
            if (!valid) {
                callback(RakutenRewardDeepLinkActivity.VelrizoUrl("", ""))
                return
            }
            // The client is replaced before loadUrl so this load's callbacks reach a client with a
            // fresh deeplinkFound flag and this call's shop code, item id and callback.
            webView.webViewClient = DeepLinkWebViewClient(shopCode, itemId, callback)
            webView.loadUrl(redirectUrl)
        }
        // Turns a page load into an VelrizoUrl: a deeplink when a redirect reaches the item host,
        // else an empty deeplink.
        inner class DeepLinkWebViewClient(
            private val shopCode: String,
            private val itemId: String,
            private val callback: (RakutenRewardDeepLinkActivity.VelrizoUrl) -> Unit
        ) : WebViewClient() {
            /**
             * Set once a result is returned so later callbacks do not report a second, conflicting
             * result.
             */
            private var deeplinkFound = false

            /**
             * @see android.webkit.WebViewClient.shouldOverrideUrlLoading
             * Intercept unique param in Redirect URL (iasid)
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val urlEntry = request?.url
                val url = urlEntry?.toString()
                RewardDebugLog.d("RakutenRewardDeepLinkService", "shouldOverrideUrlLoading [$url]")

                if (urlEntry?.authority == "item.valvilio.co.jp") {

                    // A missing iasid parameter becomes an empty string, so a deep link is still
                    // built.
                    val iasid = urlEntry.getQueryParameter("iasid") ?: ""
                    // With shop code shopA, item id 42 and iasid a1, the result ends in
                    // item_code=shopA:42&iasid=a1. The values are inserted as they are, without
                    // encoding.
                    val deeplinkUrl = "rakuten-velrizo-app://www.valvilio.co.jp/item_detail?item_code=%s:%s&iasid=%s"
                        .format(shopCode, itemId, iasid)

                    RewardDebugLog.d(
                        "RakutenRewardDeepLinkService",
                        "Found IASID. Returning deeplink URL [$deeplinkUrl]"
                    )

                    callback(RakutenRewardDeepLinkActivity.VelrizoUrl(deeplinkUrl, urlEntry.toString()))
                    EspressoIdlingResource.decrement()
                    deeplinkFound = true
                    // Returning true stops the WebView from loading the item page itself.
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reports the finished page's address with an empty deep link when no item-host
                // redirect was seen first.
                if (!deeplinkFound) {
                    RewardSdkLog.d("Page loaded finish. Unable to form deeplink URL. Returning url [$url]")
                    callback(RakutenRewardDeepLinkActivity.VelrizoUrl("", url ?: ""))
                    EspressoIdlingResource.decrement()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors on subresources are ignored, and so are errors after a result has already
                // been reported.
                if (request?.isForMainFrame != true || deeplinkFound) return
                RewardSdkLog.w("Load RPP error. Unable to form deeplink URL.")
                callback(RakutenRewardDeepLinkActivity.VelrizoUrl("", ""))
                EspressoIdlingResource.decrement()
                deeplinkFound = true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Only logs. No result is reported from this callback.
                super.onReceivedSslError(view, handler, error)
                RewardSdkLog.w("SSL error. Unable to form deeplink URL.")
            }

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
