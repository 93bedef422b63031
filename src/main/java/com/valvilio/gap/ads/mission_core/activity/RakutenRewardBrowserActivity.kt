/*
 * Runs an in-app WebView browser with back, forward, reload and close buttons, loading a URL given
 * in the starting Intent and closing itself when a page whose URL exactly matches one of the given
 * close URLs finishes loading. Each navigation request goes through ProgressManagedWebViewClient,
 * which offers the URL first to the view model, then to the velrizo callback, the external-jump
 * activity and the external-app check, and lets the WebView load anything left. The pageFinished
 * flag and EspressoIdlingResource are kept in step: starting a navigation raises the counter once,
 * and a finished page or a URL handed out of the WebView lowers it. The companion builds both
 * start intents, and newIntentForVelrizo stores a static callback that onDestroy clears.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.activity.viewmodel.BrowserViewModel
import com.valvilio.gap.ads.mission_core.helpers.CookieHelper
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.ui.dialog.RakutenRewardSimpleConfirmationDialogListener
import com.valvilio.gap.ads.mission_core.ui.web.DefaultWebViewClient

class RakutenRewardBrowserActivity : Activity(), RakutenRewardSimpleConfirmationDialogListener {

    private lateinit var webUrl: String
    private lateinit var backButton: ImageButton
    private lateinit var forwardButton: ImageButton
    private lateinit var reloadButton: ImageButton
    private lateinit var closeButton: ImageButton
    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView
    /**
     * Holds the close URLs from the intent, or an empty array when the extra is absent, so
     * onPageFinished can iterate without a null check.
     */
    private lateinit var closeUrls: Array<String>
    /**
     * True once the current load has finished or its URL has left the WebView; it stops a chain of
     * redirects within one load from raising the idling counter more than once.
     */
    private var pageFinished: Boolean = false
    private lateinit var viewModel: BrowserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is created before anything else because handleExternalUrl below and
        // setWebViewCommon both need it, and it is rebuilt on every recreation.
        viewModel = BrowserViewModel()

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.rakutenreward_core_browser_activity)
        webUrl = intent.getStringExtra(EXTRA_WEBURL).orEmpty()
        closeUrls = intent.getStringArrayExtra(EXTRA_CLOSEURLS) ?: arrayOf()

        // The !! assumes the layout defines every one of these ids; a missing view throws
        // NullPointerException during onCreate.
        titleView = findViewById(R.id.rakutenreward_browser_title)!!
        closeButton = findViewById(R.id.rakutenreward_browser_close)!!
        progressBar = findViewById(R.id.rakutenreward_browser_progress)!!
        backButton = findViewById(R.id.rakutenreward_browser_back)!!
        forwardButton = findViewById(R.id.rakutenreward_browser_forward)!!
        reloadButton = findViewById(R.id.rakutenreward_browser_refresh)!!
        webView = findViewById(R.id.rakutenreward_browser_webview)!!

        viewModel.setWebViewCommon(webView)

        // These clients are assigned after setWebViewCommon, so they are the ones in effect even
        // if that call sets its own.
        webView.apply {
            webViewClient = ProgressManagedWebViewClient()
            webChromeClient = ProgressManagedChromeClient()
        }

        // The start URL loads only on a fresh start or with an empty bundle; after recreation,
        // onRestoreInstanceState restores the history instead, so no increment happens here.
        if (savedInstanceState == null || savedInstanceState.isEmpty) {
            // If the start URL belongs to an external app, it is launched and this screen closes
            // without loading anything.
            if (handleExternalUrl(webUrl)) {
                finish()
            } else {
                // if page isn't yet loaded, we start blocking here
                // also we don't increment if we're closing this activity
                EspressoIdlingResource.increment()
                pageFinished = false
                webView.loadUrl(webUrl)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Because they are set in onStart, the listeners are reattached each time the screen
        // becomes visible; setOnClickListener replaces the earlier listener rather than adding a
        // second one.
        setButtonListeners()
    }

    private fun setButtonListeners() {

        closeButton.setOnClickListener(this::onCloseClicked)

        backButton.setOnClickListener(this::onBackClicked)

        forwardButton.setOnClickListener(this::onForwardClicked)

        reloadButton.setOnClickListener(this::onReloadClicked)
    }

    internal fun onCloseClicked(view: View) {
        finish()
    }

    internal fun onBackClicked(view: View) {
        with(webView) {
            // With no history nothing happens, so the counter is raised only when a navigation
            // really starts; onPageFinished lowers it again.
            if (canGoBack()) {
                pageFinished = false
                EspressoIdlingResource.increment()
                goBack()
            }
        }
    }

    internal fun onForwardClicked(view: View) {
        with(webView) {
            if (canGoForward()) {
                pageFinished = false
                EspressoIdlingResource.increment()
                goForward()
            }
        }
    }

    internal fun onReloadClicked(view: View) {
        // A reload always counts as a new load, whatever state the current page is in.
        pageFinished = false
        EspressoIdlingResource.increment()
        webView.reload()
    }

    private fun launchExternalView(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // NEW_TASK with MULTIPLE_TASK opens the target in a task of its own; if startActivity
        // fails, for example because no app handles the URI, the failure is only logged.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        try {
            startActivity(intent)
        } catch (e: Exception) {
            RewardDebugLog.w(TAG, "Cannot open this URL style [$uri]", e)
        }
    }

    /**
     * Returns true when the view model marks the URI as external, even if the launch itself
     * failed, since launchExternalView catches its own errors; a parse error is logged and gives
     * false.
     */
    private fun handleExternalUrl(url: String): Boolean {
        var retVal = false
        try {
            val uri = Uri.parse(url)
            if (viewModel.shouldOpenExternal(uri)) {
                RewardDebugLog.d(TAG, "Scheme is not HTTP [$url]")
                launchExternalView(uri)
                retVal = true
            }
        } catch (e: Exception) {
            RewardDebugLog.e(TAG, "URI parse failed", e)
        }

        return retVal
    }

    // Hands velrizo app links to the registered callback and closes the browser
    private fun isVelrizoDeepLink(url: String): Boolean {
        // Without a registered callback, velrizo links fall through to the other external checks.
        if (velrizoCallback != null && url.startsWith("rakuten-velrizo-app://")) {
            velrizoCallback?.invoke(url)
            finish()
            return true
        }
        return false
    }

    /**
     * Returns true only if the external-jump activity started without throwing; otherwise it gives
     * false, so handleExternalUrl still gets its chance.
     */
    private fun isExternalJump(url: String): Boolean {
        if (RakutenRewardExternalJumpActivity.isExternalJumpScheme(url)) {
            try {
                startActivity(
                    RakutenRewardExternalJumpActivity.newIntent(
                        this@RakutenRewardBrowserActivity,
                        url
                    )
                )
                return true
            } catch (e: Exception) {
                RewardDebugLog.w(TAG, "Unable to start Activity class", e)
            }
        }
        return false
    }

    override fun closeRakutenRewardConfirmationDialog() {
        // intentionally left empty
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including recreation for a configuration change, after which
        // the velrizo callback is gone and such links fall through to the other checks.
        CookieHelper.syncCookie()
        velrizoCallback = null
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // Restoring here brings back the back and forward history that onSaveInstanceState stored,
        // which is why onCreate skips the initial load when the bundle is not empty.
        webView.restoreState(state)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    /**
     * The three JavaScript dialog overrides only defer to the default behaviour; the real work is
     * feeding load progress into the progress bar.
     */
    inner class ProgressManagedChromeClient : WebChromeClient() {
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

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar.progress = newProgress
        }
    }

    inner class ProgressManagedWebViewClient : DefaultWebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest?): Boolean {
            // Only the first call of a navigation raises the counter. For example, a link that
            // redirects twice reaches this method three times, but pageFinished is false on the
            // second and third calls.
            if (pageFinished) {
                EspressoIdlingResource.increment()
                pageFinished = false
            }
            val url = request?.url?.toString()
            RewardDebugLog.d(TAG, "shouldOverrideUrlLoading [$url]")

            // The view model gets the first chance at the URL; when it consumes it, none of the
            // checks below run.
            if (viewModel.specialHandle(webView, url)) return true

            // A null URL makes this comparison false and also skips the external checks below, so
            // the WebView loads the request itself.
            if (url.equals("about:blank")) {
                // In this case let this "about:blank" load to reset view state and release page resources.
                RewardDebugLog.d(TAG, "Let [$url] to load to reset view state and release page resources")
                return false
            }

            // Special case : try velrizo callback first
            if (url != null && (isVelrizoDeepLink(url) || isExternalJump(url) || handleExternalUrl(url))) {
                // Balances the increment above when the URL leaves the WebView, since no
                // onPageFinished follows for it; the page shown stays finished, so the next
                // navigation counts again.
                EspressoIdlingResource.decrement()
                pageFinished = true
                return true
            }
            // Returning false lets the WebView load the URL itself, and onPageFinished later
            // lowers the counter.
            return false
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            RewardDebugLog.d(TAG, "onPageFinished [${url}]")
            pageFinished = true
            progressBar.visibility = View.INVISIBLE
            titleView.text = webView.title
            // Buttons with no history behind them are disabled and drawn at half opacity. On the
            // first page, canGoBack is false, so back gets alpha 0.5.
            forwardButton.isEnabled = webView.canGoForward()
            forwardButton.alpha = when (webView.canGoForward()) {
                true -> 1.0f
                else -> 0.5f
            }
            backButton.isEnabled = webView.canGoBack()
            backButton.alpha = when (webView.canGoBack()) {
                true -> 1.0f
                else -> 0.5f
            }
            // Exact string comparison, so a URL differing only by a trailing slash or query does
            // not close the browser. With no close URLs (the default, and always for the velrizo
            // intent) this never finishes.
            closeUrls.forEach {
                // finish only schedules the close, so the loop continues and the decrement below
                // still runs.
                if (it == url) {
                    finish()
                }
            }
            // This matches the single increment that started the navigation, whether it came from
            // shouldOverrideUrlLoading, a button or onCreate.
            EspressoIdlingResource.decrement()
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            RewardDebugLog.d(TAG, "onPageStarted [$url]")
            // Each start resets the bar to zero and shows it; onPageFinished and both error
            // callbacks hide it again.
            progressBar.progress = 0
            progressBar.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only the bar is changed here; pageFinished and the idling counter are left to
            // onPageFinished.
            progressBar.visibility = View.INVISIBLE
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            progressBar.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * The extra keys are private, so only newIntent and newIntentForVelrizo can build a
         * matching start intent.
         */
        private const val EXTRA_WEBURL = "weburl"
        private const val EXTRA_CLOSEURLS = "closeurls"
        private const val TAG = "RewardSDKBrowser"
        /**
         * Static, so only one callback exists at a time: each newIntentForVelrizo replaces it, and
         * onDestroy clears it so it is not invoked after this screen is gone.
         */
        private var velrizoCallback: ((String?) -> Unit)? = null
        /**
         * Fetch Intent of `RakutenRewardBrowserActivity` to be fired to load target url.
         *
         * @param context       Activity context
         * @param url   Target URL to load
         * @param closeUrls    Those urls will trigger `finish()` of `RakutenRewardBrowserActivity` when url is loaded.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            url: String,
            closeUrls: Array<String> = arrayOf()
        ): Intent {
            // With the default empty closeUrls, the browser never closes by URL and only closes
            // through its button or a handled link.
            return Intent(context, RakutenRewardBrowserActivity::class.java).apply {
                putExtra(EXTRA_WEBURL, url)
                putExtra(EXTRA_CLOSEURLS, closeUrls)
            }
        }

        @JvmStatic
        fun newIntentForVelrizo(
            context: Context,
            url: String,
            callback: (url: String?) -> Unit
        ): Intent {
            // The callback is stored before the intent is even started, and each call replaces the
            // previous one, even one still in use by an open screen.
            RakutenRewardBrowserActivity.velrizoCallback = callback
            // No close URLs are put here, so closeUrls falls back to an empty array in onCreate.
            return Intent(context, RakutenRewardBrowserActivity::class.java).apply {
                putExtra(EXTRA_WEBURL, url)
            }
        }
    }
}
