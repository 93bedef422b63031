/*
 * Acts as the WebView callback for one banner ad spot: it logs console messages, load errors, HTTP
 * errors and JavaScript alerts with the spot id, and after each finished page it injects a script
 * that adds a non-scalable viewport, clears the tap highlight, zeroes the body margin and sets the
 * main ad div's width. A timeout starts on each page start, but only after setTimeOutListener has
 * supplied a listener, and cancelTimeOut and isTimedOut act on that same DelayedTask. Video
 * viewability calls reach the use case only while loadState equals 2. Helper methods wrap, filter
 * and rewrite ad HTML strings.
 */
package quatevan.carousel

import android.graphics.Bitmap
import android.util.Size
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.executeJavaScript
import com.valvilio.android.ads.runa.internal.presentation.view.RunaBaseWebView

internal class BannerWebViewCallback(
    private val mAdSpotId: String,
    videoViewabilityUseCase: ViewabilityUseCase<Boolean>,
    timeOutObserver: DelayedTask = DelayedTask.factory.create()
) : RunaBaseWebView.WebViewCallback() {

    companion object {
        /**
         * The statements run in order: viewport meta, tap-highlight style, body margin 0, then the
         * first element with class rdn-ad-main-content gets a width of 99.8%.
         */
        private val initScript: StringBuilder = StringBuilder()
            .append("var meta = document.createElement('meta');")
            .append("meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width, initial-scale=1.0, user-scalable=no');")
            .append("document.getElementsByTagName('head')[0].appendChild(meta);")
            .append("var style = document.createElement('style');")
            .append("style.type = 'text/css';")
            .append("style.innerHTML = ' a { -webkit-tap-highlight-color: rgba(0, 0, 0, 0); }';")
            .append("document.getElementsByTagName('head')[0].appendChild(style);")
            .append("document.getElementsByTagName('body')[0].style.margin=0;")
            .append("var div = document.getElementsByClassName('rdn-ad-main-content')[0];")
            .append("div.setAttribute(\"style\", \"width:99.8%;\")")
    }

    /**
     * Constructor dependencies are held in lazy wrappers and read only through the getters below.
     */
    private val videoViewabilityLazy = lazy { videoViewabilityUseCase }

    private val videoViewabilityUseCase: ViewabilityUseCase<Boolean>
        get() = videoViewabilityLazy.value

    private val timeOutObserverLazy = lazy { timeOutObserver }

    private val timeOutObserver: DelayedTask
        get() = timeOutObserverLazy.value

    private var listener: DelayedTask.TaskListener? = null

    /**
     * A default of 5000 ms is replaced by setTimeOutListener and read only when onPageStarted2
     * starts the timer.
     */
    private var timeoutMillis: Long = 5 * 1000L

    // Video viewability is only tracked while this is 2.
    var loadState: Int = -1

    /**
     * Initial load js to make HTML modification.
     */
    private val mInitialLoadJavaScript: StringBuilder = initScript

    /**
     * Wraps a bare HTML fragment into a full document.
     *
     * @param html to check.
     * @return the HTML with document tags, or null when only one of html/body is present.
     */
    private fun ensureHtmlDocument(html: String): String? {
        // The checks are plain substring searches, so "html" or "body" anywhere, even inside text
        // or attributes, counts. For example, "<div>ad</div>" has neither and is wrapped, while a
        // string containing only "body" yields null.
        return if (html.indexOf("html") == -1 && html.indexOf("body") == -1) {
            "<!DOCTYPE html>" +
                    "<head><title>Example Media</title></head>" +
                    "<body>" + html + "</body></html>"
        } else if (-1 < html.indexOf("html") && -1 < html.indexOf("body")) {
            html
        } else {
            null
        }
    }

    fun getDensityPercent(
        initialAdSize: AdSizeType,
        bidAdSize: Size
    ): Int = when (initialAdSize) {
        // Every size type takes this one branch, so the result is screen density times 100,
        // truncated; density 2.75 gives 275 whatever bidAdSize holds.
        AdSizeType.DefaultSizeType,
        AdSizeType.Adaptive,
        is AdSizeType.CustomSize,
        is AdSizeType.Exact -> {
            (Env.getData().density * 100).toInt()
        }
    }

    fun toScriptTag(jsUrl: String): String {
        // A blank or whitespace-only URL gives an empty string instead of a script tag with an
        // empty src.
        return if (jsUrl.isNotBlank()) {
            "<script src=\"$jsUrl\"></script>"
        } else ""
    }


    override fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
        // Each message is first logged through Logger.w, then logged again at a matching level:
        // WARNING to warn, ERROR to error, and all other levels to info.
        consoleMessage?.run {
            Logger.w("AdSpotId $mAdSpotId BannerWebView - onConsoleMessage : [" + messageLevel() + "] " + message())
            val message = "[Runa Banner Ad $mAdSpotId] console : " + lineNumber() + ": " + message()
            when (messageLevel()) {
                ConsoleMessage.MessageLevel.WARNING -> {
                    Logger.warn(message)
                }
                ConsoleMessage.MessageLevel.ERROR -> {
                    Logger.error(message)
                }
                else -> {
                    Logger.info(message)
                }
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Each part is logged only when it is non-null, so a call with both values null logs
        // nothing.
        failingUrl?.let {
            Logger.e("AdSpotId $mAdSpotId onReceivedError request : ($errorCode) $it")
            Logger.error("AdSpotId $mAdSpotId received error(request) : ($errorCode) url:$it")
        }

        description?.let {
            Logger.e("AdSpotId $mAdSpotId onReceivedError : ($errorCode) $it")
            Logger.error("AdSpotId $mAdSpotId received error : ($errorCode) $it")
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Unlike the four-argument overload above, these log lines carry no ad spot id.
        request?.let {
            Logger.e("WebView onReceivedError request : ${request.url}")
            Logger.error("WebView received error(request) : ${request.url}")
        }
        error?.let {
            Logger.e("WebView onReceivedError : code:${error.errorCode} / ${error.description}")
            Logger.error("WebView received error : code:${error.errorCode} / ${error.description}")
        }
    }

    override fun onReceivedHttpError2(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        errorResponse?.let {
            Logger.e("AdSpotId $mAdSpotId onReceivedHttpError() --- : ${it.statusCode}")
            Logger.e("AdSpotId $mAdSpotId received http error(response) : (${it.statusCode})/${it.mimeType}/${it.reasonPhrase}")
        }

        request?.let {
            Logger.e("AdSpotId $mAdSpotId onReceivedHttpError() --- : redirect:${it.isRedirect} / url:${it.url}")
            Logger.error("AdSpotId $mAdSpotId received http error(request) : isRedirect:${it.isRedirect} / url:${it.url}")
        }
    }

    override fun onPageFinished2(view: WebView?, url: String?) {
        Logger.d("BannerWebView - onPageFinished() --- url : $url")
        // The initial-load script runs after every finished page, including reloads, and only when
        // the view is non-null.
        view?.let {
            val script = mInitialLoadJavaScript.toString()
            it.executeJavaScript(script)
        }
    }

    override fun onPageStarted2(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.d("BannerWebView - onPageStarted() --- $url")
        // With no listener set before this page load, no timeout is scheduled and isTimedOut
        // depends only on the task's prior state.
        listener?.let {
            timeOutObserver.start(it, timeoutMillis)
        }
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?) {
        message?.let {
            Logger.w("AdSpotId $mAdSpotId BannerWebView - onJsAlert : $message")
            Logger.warn("AdSpotId $mAdSpotId JsAlert : $it")
        }
    }

    fun observeVideoVisible(tag: String, onVideoVisible: (Boolean) -> Unit) {
        // Any loadState other than 2 starts no tracking and leaves onVideoVisible uncalled.
        when (loadState) {
            2 -> {
                videoViewabilityUseCase(tag, onVideoVisible)
            }
        }
    }

    /**
     * Must run before the page starts loading, because onPageStarted2 reads both values at that
     * moment.
     */
    fun setTimeOutListener(listener: DelayedTask.TaskListener, timeoutMillis: Long) {
        this.listener = listener
        this.timeoutMillis = timeoutMillis
    }

    fun stripAsyncAttribute(html: String): String {
        var noAsync = html
        if (html.isNotEmpty()) {
            // Removes an async attribute only when it ends a tag right after a quoted value, e.g.
            // <script src="a.js" async> becomes <script src="a.js">. Other placements stay
            // unchanged.
            noAsync = html.replace("\" async>", "\">")
            Logger.d(" After replace : $noAsync")
        }
        return noAsync
    }

    fun cancelTimeOut() {
        timeOutObserver.cancel()
    }

    fun sanitizeHtml(unsafe: String?): String? {
        // Null and empty input both return null; any other input only has its trailing async
        // attributes stripped.
        if (unsafe.isNullOrEmpty()) return null
        return stripAsyncAttribute(unsafe)
    }

    override fun onLoadResource2(view: WebView?, url: String?) {
        Logger.d("BannerWebView - onLoadResource() --- url : $url")
    }

    /**
     * Reports the isFinished flag of the task that onPageStarted2 starts and cancelTimeOut stops.
     */
    fun isTimedOut(): Boolean = timeOutObserver.isFinished

    fun pauseVideoTracking() {
        // The pause is forwarded only in loadState 2, the same state that observeVideoVisible
        // requires.
        when (loadState) {
            2 -> {
                videoViewabilityUseCase.pause()
            }
        }
    }

}
