package com.valvilio.gap.ads.mission_ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.valvilio.gap.ads.mission_ads.listener.MissionAdBannerViewListener

/**
 * Banner that shows an ad's markup (the adm of a bid response) in a web view. The listener hears
 * when the markup has loaded or failed, and gets the URL of a link the user opens in the ad.
 */
class MissionAdBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var listener: MissionAdBannerViewListener? = null
    private val webView = WebView(context.applicationContext)
    private var loading = false

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.webViewClient = BannerClient()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: MissionAdBannerViewListener?) {
        this.listener = listener
    }

    /** Shows the given ad markup; the listener hears onLoadSuccess or onLoadFailed. */
    fun loadAd(html: String) {
        loading = true
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private inner class BannerClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            if (loading) {
                loading = false
                listener?.onLoadSuccess()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame && loading) {
                loading = false
                listener?.onLoadFailed()
            }
        }

        // Once the markup is shown, a page the ad navigates to is a click: it goes to the listener.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (loading) return false
            listener?.onClickAdBanner(request.url.toString())
            return true
        }
    }
}
