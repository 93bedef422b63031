/*
 * Creates the WebView each service binder drives, with JavaScript, DOM storage and third-party
 * cookies enabled and mixed content blocked.
 */
package com.valvilio.gap.ads.mission_core.background

import android.content.Context
import android.os.Binder
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

abstract class WebViewBinder(context: Context) : Binder() {

    val webView: WebView = WebView(context)

    init {
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are allowed for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

}
