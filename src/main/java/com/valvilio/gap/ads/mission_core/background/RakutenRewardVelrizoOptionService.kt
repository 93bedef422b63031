/*
 * Lets clients bind to an off-screen WebView that loads an address and reports the first
 * app-scheme address it redirects to. handleVelrizoDeeplink installs a new
 * VelrizoOptionWebViewClient before loading. That client's urlHandled flag lets at most one of
 * three events reach the callback: a scheme redirect, a main-frame error or a finished page.
 */
package com.valvilio.gap.ads.mission_core.background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog

internal class RakutenRewardVelrizoOptionService : Service() {

    override fun onBind(intent: Intent?): IBinder = VelrizoOptionBinder(this)

    inner class VelrizoOptionBinder(context: Context) : WebViewBinder(context) {

        /** Loads [url] off screen and reports the app-scheme address it redirects to ("" if none). */
        fun handleVelrizoDeeplink(url: String, callback: (String) -> Unit) {
            // A new client per call resets urlHandled, so each load can report once.
            webView.webViewClient = VelrizoOptionWebViewClient(callback)
            webView.loadUrl(url)
        }
        inner class VelrizoOptionWebViewClient(private val callback: (String) -> Unit) :
            WebViewClient() {
            /**
             * Set by whichever event reports first, so the callback runs at most once per load.
             */
            private var urlHandled = false

            /**
             * @see android.webkit.WebViewClient.shouldOverrideUrlLoading
             * Intercept the redirect to the Velrizo app scheme
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString()
                RewardDebugLog.d("ClickOnService", "shouldOverrideUrlLoading [$url]")

                if (url != null && url.startsWith("rakuten-velrizo-app://")) {
                    if (!urlHandled) {
                        urlHandled = true
                        callback(url)
                    }
                    // Returns true even after a report, so the WebView never tries to load the
                    // custom scheme itself.
                    return true
                }

                return false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Subresource errors do not end the lookup.
                if (request?.isForMainFrame != true) return
                RewardSdkLog.d("Load Click On Ad Error. Unable to get deeplink URL.")
                // A main-frame error before any scheme redirect reports an empty string; later
                // errors are ignored.
                if (!urlHandled) {
                    urlHandled = true
                    callback("")
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page that finishes without a scheme redirect reports an empty string.
                if (!urlHandled) {
                    RewardSdkLog.d("Page load finished. Unable to get the deeplink URL.")
                    RewardDebugLog.d("ClickOnService", "Page load finished: [$url]")
                    if (!urlHandled) {
                        urlHandled = true
                        callback("")
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
