/*
 * A WebView that renders ad HTML behind a script tag from the view model and turns messages from
 * the ad's JavaScript (expand, collapse, unfilled, register, video states) into calls on a weakly
 * held AdEventCallback. setViewModel must run first, since every other method reads the lateinit
 * view model. The expanded and terminated flags ensure that one load reports at most one timeout,
 * collapse or unfilled ending; each new load resets them. The view model's loadState also marks
 * video content, which gates play and pause commands driven by a visibility observer.
 */
package com.valvilio.android.ads.runa.internal.presentation.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.internal.domain.model.RenderState
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.Bid
import java.lang.ref.WeakReference
import quatevan.carousel.AdEventCallback
import quatevan.carousel.AdSizeType
import quatevan.carousel.BannerWebViewCallback as BannerViewModel
import quatevan.carousel.DelayedTask
import quatevan.carousel.RunaError

// Media types held by the view model: -1 none, 1 banner, 2 video
internal open class BannerWebView constructor(
    context: Context,
    hardwareAccelerated: Boolean,
    motionInformer: ((event: MotionEvent) -> Unit)?
) : RunaBaseWebView(context, hardwareAccelerated, motionInformer), DelayedTask.TaskListener {

    /**
     * Set only by setViewModel; calling another method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BannerViewModel
    /**
     * True once JS reports Expand or video READY; from then on onFinished reports no timeout.
     */
    private var expanded = false
    /**
     * Set when an ending (timeout, collapse, unfilled, proxy error) is reported; Expand, Collapse,
     * Unfilled and READY are then ignored until the next load.
     */
    private var terminated = false
    /**
     * Held weakly so this view does not keep the listener alive; once it is collected, events are
     * dropped.
     */
    private var stateListener: WeakReference<AdEventCallback<Bid>>? = null
    private var playing = false
    /**
     * Sends play on visible only when not already playing, and pause on every hidden signal; both
     * do nothing unless the content is video.
     */
    private val visibilityListener: (Boolean) -> Unit = { isVisible: Boolean ->
        if (isVisible) {
            if (!playing) {
                playVideo()
            }
        } else {
            pauseVideo()
        }
    }

    /**
     * Also registers this view with the view model as its 5,000 ms timeout listener.
     */
    fun setViewModel(block: () -> BannerViewModel) {
        viewModel = block.invoke()
        viewModel.setTimeOutListener(this, 5_000L)
        setBehaviorListener(viewModel)
    }

    /**
     * Scaling a webview depending on the density
     *
     * @param initialAdSize target ad spot size settings.
     * @param originalAdSize original size of the ad.
     */
    fun applyInitialScale(initialAdSize: AdSizeType, originalAdSize: Size) {
        // The view model converts the two sizes into an integer percent, which setInitialScale
        // uses as the starting zoom.
        setInitialScale(viewModel.getDensityPercent(initialAdSize, originalAdSize))
    }

    fun loadHtml(
        baseUrl: String?, extraJsFileUrl: String, html: String,
        mimeType: String?, encoding: String?, historyUrl: String?
    ) {
        val script = viewModel.toScriptTag(extraJsFileUrl)
        Logger.d("BannerWebView - loadDataWithBaseURL() --- $extraJsFileUrl")
        val data = StringBuilder(script).append(html).toString()
        // Goes through the override below, so the combined HTML is checked for emptiness,
        // sanitized and the load state reset.
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    fun playVideo() {
        // loadState becomes 2 only when JS reports video PREPARE, so this is a no-op for banners.
        if (viewModel.loadState == 2) {
            writeJavaScript(30) { "playVideo();" }
            playing = true
            Logger.d("Play video.")
        } else {
            Logger.e("Media type is not video.")
        }
    }

    fun getMediaType(): Int = viewModel.loadState

    fun pauseVideo() {
        if (viewModel.loadState == 2) {
            writeJavaScript(30) { "pauseVideo();" }
            playing = false
            Logger.d("Pause video.")
        } else {
            Logger.e("Media type is not video.")
        }
    }

    open fun setRunaStateListener(listener: AdEventCallback<Bid>?) {
        // Passing null clears the listener, as kill does.
        stateListener = if (listener != null) WeakReference(listener) else null
    }

    fun registerVisibilityListener() {
        // Keyed by hashCode, the same key the PREPARE handler uses, so both calls register this
        // view under one key.
        viewModel.observeVideoVisible(hashCode().toString(), visibilityListener)
    }

    /**
     * Pause is sent only for video content; video tracking in the view model is paused in either
     * case.
     */
    fun release() {
        pauseVideo()
        viewModel.pauseVideoTracking()
    }

    override fun loadData(html: String, mimeType: String?, encoding: String?) {
        // Routes plain loads through loadDataWithBaseURL so they get the same checks and resets.
        loadDataWithBaseURL(null, html, mimeType, encoding, null)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, html: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        // Cleared before the empty check, so even a load that fails at once can report its
        // failure.
        terminated = false
        if (html.isEmpty()) {
            stateListener?.get()?.let {
                it.onFail(RunaError.WebViewError(ErrorDetail(message = "BannerAd - HTML source is empty."), true)) // Exit! no call super
            }
        } else {
            // A null result drops the load with no callback, leaving loadState and expanded as
            // they were.
            val sanitizedHtml = viewModel.sanitizeHtml(html) ?: return
            // Reset to none; Expand later sets 1 and video PREPARE sets 2.
            viewModel.loadState = -1
            expanded = false
            super.loadDataWithBaseURL(baseUrl, sanitizedHtml, mimeType, encoding, historyUrl)
        }
    }

    override fun onFinished() {
        // Example: no Expand or READY arrived and nothing ended the load, so TimeoutError is
        // reported once and terminated blocks any later Collapse or Unfilled.
        if (!expanded && !terminated) {
            terminated = true
            stateListener?.get()?.let { listener ->
                listener.onFail(RunaError.TimeoutError(ErrorDetail(message = "BannerAd has timed out: No response from JS."), true))
            }
        }
    }

    /**
     * Order matters: release needs loadState still at 2 to send pause, and the listener is cleared
     * before the view is hidden and torn down.
     */
    override fun kill() {
        release()
        setRunaStateListener(null)
        viewModel.loadState = -1
        visibility = View.GONE
        super.kill()
    }

    override fun onPopupWindow(newUrl: String) {
        Logger.d("BannerWebView - Open window url : " + getUrl())
        if (newUrl.isNotEmpty()) {
            handleUrl(newUrl)
        } else {
            Logger.e("BannerWebView - Open window url is empty!!")
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Acts only when both a description and a failing URL are present.
        if (description.isNullOrEmpty() || failingUrl.isNullOrEmpty()) return

        val url = failingUrl ?: ""
        // Only the proxy error for a URL containing adserver.example is reported; it sets
        // terminated so no later ending is reported.
        if (url.indexOf("adserver.example") != -1 && description == ERROR__NO_SUPPORTED_PROXIES) {
            terminated = true
            stateListener?.get()?.let { listener ->
                listener.onFail(
                    Error.NETWORK_ERROR(ErrorDetail(message = "RUNA does not support proxy."))
                )
            }
        }
    }

    /**
     * Same proxy check as the older overload, using the request and error objects.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (error == null || request == null) return

        val url = request.url.toString()
        if (url.indexOf("adserver.example") != -1 && error.description == ERROR__NO_SUPPORTED_PROXIES) {
            terminated = true
            stateListener?.get()?.let { listener ->
                listener.onFail(
                    Error.NETWORK_ERROR(ErrorDetail(message = "RUNA does not support proxy."))
                )
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: ""
        Logger.d("BannerWebView - shouldOverrideUrlLoading()2 --- url : " + url)
        if (url.isNotEmpty()) {
            handleUrl(url)
        }
        // Returning true keeps every navigation out of this WebView; the URL goes to the listener
        // as a click instead.
        return true
    }

    /**
     * Unlike the request overload, this passes the URL on even when it is empty.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Logger.d("BannerWebView - shouldOverrideUrlLoading()1 --- url : $url")
        handleUrl(url)
        return true
    }

    override fun onReceivedExpand() {
        Logger.d("Received from JS : Expand")
        Logger.info("Received a message : Expand")
        if (terminated) return
        // Ignored for video content, which signals readiness through READY instead.
        if (viewModel.loadState != 2) {
            viewModel.loadState = 1
            expanded = true
            viewModel.cancelTimeOut()
            stateListener?.get()?.onStateChanged(RenderState.Type.EXPAND, this)
        }
    }

    override fun onReceivedCollapse() {
        Logger.d("Recieved from JS : Collapse")
        Logger.info("Received a message : Collapse")
        // Ignored after a terminal message or the view model's timeout.
        if (terminated || viewModel.isTimedOut()) return
        // Marks the load as ended before reporting, so a later timeout, Unfilled or Expand is not
        // reported.
        terminated = true
        viewModel.cancelTimeOut()
        // The listener gets the COLLAPSE state first, then a RenderingError failure.
        stateListener?.get()?.onStateChanged(RenderState.Type.COLLAPSE, this)

        // End Of Business Logic
        stateListener?.get()?.onFail(RunaError.RenderingError(ErrorDetail(
                                                            message = "Returns 'collapse' from JS.")))
    }

    override fun onReceivedUnfilled() {
        Logger.d("Recieved from JS : Unfilled")
        Logger.info("Received a message : Unfilled")
        // Unlike Collapse, this does not check isTimedOut, only terminated.
        if (terminated) return
        terminated = true
        viewModel.cancelTimeOut()
        stateListener?.get()?.onStateChanged(RenderState.Type.UNFILLED, this)

        // End Of Business Logic
        stateListener?.get()?.onFail(RunaError.CollapseState)
    }

    override fun onReceivedRegister() {
        Logger.d("Recieved from JS : Register")
        // Forwarded even after the load has ended; it changes no state.
        stateListener?.get()?.onStateChanged(RenderState.Type.REGISTER, this)
    }

    override fun onReceivedVideoState(state: RunaBaseWebView.VideoState) {
        when (state) {
            RunaBaseWebView.VideoState.PREPARE -> {
                Logger.d("Received from JS : video")
                Logger.info("Received a message : video")
                // Handled even after the load has ended: marks the content as video and starts the
                // visibility observer under the same key as registerVisibilityListener.
                viewModel.loadState = 2
                viewModel.observeVideoVisible(hashCode().toString(), visibilityListener)
                stateListener?.get()?.onStateChanged(RenderState.Type.PREPARE_VIDEO, this)
            }
            RunaBaseWebView.VideoState.READY -> {
                Logger.d("Received from JS : loaded_video")
                Logger.info("Received a message : loaded_video")
                // Like Expand, READY ends the timeout: it sets expanded and cancels the timer.
                if (terminated) return
                expanded = true
                viewModel.cancelTimeOut()
                stateListener?.get()?.onStateChanged(RenderState.Type.LOADED_VIDEO, this)
            }
            else -> Unit
        }
    }

    /**
     * JS errors are only logged; they neither end the load nor reach the listener.
     */
    override fun onReceivedJSError(message: String) {
        Logger.error("Received from JS : Error")
        Logger.error("Received a message : $message")
    }

    /**
     * Returns false without calling super, so the default over-scroll handling never runs.
     */
    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int,
                              scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean = false

    /**
     * Both shouldOverrideUrlLoading overloads and popup windows end here, each delivering the URL
     * to the listener's onClickUrl.
     */
    private fun handleUrl(url: String) {
        Logger.d("BannerWebView onClick -------------- ")
        stateListener?.get()?.onClickUrl(this, url)
    }
}
