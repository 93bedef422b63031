/*
 * Prepares a WebView and decides how the URLs it meets are handled. setWebViewCommon applies
 * cache, cookie, script, zoom and storage settings once per WebView. shouldOpenExternal uses
 * isHttpScheme to send any URI whose scheme is not web or file out of the WebView. specialHandle
 * rewrites URLs that contain a configured path segment and reloads them in place.
 */
package com.valvilio.gap.ads.mission_core.activity.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.valvilio.gap.ads.mission_core.R

class BrowserViewModel() {
    /**
     * Matching is exact and case-sensitive, so only lowercase http, https and file count as
     * in-browser schemes.
     */
    fun isHttpScheme(scheme: String): Boolean {
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWebViewCommon(webView: WebView) {
        val webSettings = webView.settings
        with(webSettings) {
            // clear cache
            webView.clearCache(true)
            // Third-party cookies are accepted through the process-wide CookieManager, scoped to
            // this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

            // general settings
            javaScriptEnabled = true

            // Compatibility mode lets some insecure subresources load on HTTPS pages instead of
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            //textZoomの恒常設定
            textZoom = 100

            domStorageEnabled = true
        }
    }

    /**
     * A null or empty scheme returns false, so schemeless URIs stay in the WebView. A scheme such
     * as "market" returns true.
     */
    fun shouldOpenExternal(uri: Uri): Boolean {
        uri.scheme?.let { scheme ->
            if (scheme.isNotEmpty() && !isHttpScheme(scheme)) return true
        }
        return false
    }

    /**
     * Returns true only when the URL contains the non-empty inter path. Every occurrence of that
     * path is then replaced with the actual path and the result is loaded. A null view or null URL
     * returns false.
     */
    fun specialHandle(view: WebView?, url: String?): Boolean {
        url?.let { safeUrl ->
            view?.let { webView ->
                with(webView) {
                    context.run {
                        val overrideInterPath = getString(R.string.reward_override_url_inter_path)
                        val overrideActualPath = getString(R.string.reward_override_url_actual_path)

                        if (overrideInterPath.isNotEmpty() && safeUrl.contains(overrideInterPath)) {
                            // Stopping first cancels the navigation that is in progress before the
                            // rewritten URL starts loading.
                            stopLoading()
                            loadUrl(safeUrl.replace(overrideInterPath, overrideActualPath))
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

}
