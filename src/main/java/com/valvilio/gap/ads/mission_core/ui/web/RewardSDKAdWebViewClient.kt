package com.valvilio.gap.ads.mission_core.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardExternalJumpActivity
import com.valvilio.gap.ads.mission_core.helpers.ResourceHelper
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule

/**
 * WebViewClient implementation for Reward SDK Ad WebView.
 * Handles external URL jumps, mini browser opening, and deep link (app link) support.
 *
 * @property tag Log tag for debugging
 * @property context Context for UI and browser launching
 */
open class RewardSDKAdWebViewClient(
    private val tag: String,
    private val context: Context
) : WebViewClient() {
    /**
     * Handles URL loading overrides, including external jumps and app links.
     *
     * @param view The WebView instance
     * @param request The resource request
     * @return True if the URL was handled, false otherwise
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        RewardDebugLog.d(tag,"shouldOverrideUrlLoading [${request?.url?.toString()}]")
        // Only GET navigations are intercepted. A null request or any other method returns false,
        // so the WebView loads it itself.
        if (request != null && "GET" == request.method) {
            val requestedUrl = request.url.toString()

            // check if the URL/scheme should also be handled by an external app
            if (handleExternalJump(requestedUrl)) {
                // External jump schemes are checked first, so a URL that also matches an app link
                // or open target always goes to the external jump activity.
                return true
            }

            // check if there is a matching app link
            if (handleAppLink(requestedUrl)) {
                return true
            } else if (ResourceHelper.isOpenTarget(requestedUrl)){
                // open the given URL in the mini browser
                UIHelper.openMiniBrowser(context, requestedUrl)
                return true
            }
        }
        // False hands loading back to the WebView for every URL none of the handlers took.
        return false
    }

    /**
     * Opens the given URL through [RakutenRewardExternalJumpActivity] if it uses an external jump scheme.
     *
     * @param url The URL to handle
     * @return True if the URL was handled by an external app, false otherwise
     */
    private fun handleExternalJump(url: String): Boolean {
        if (RakutenRewardExternalJumpActivity.isExternalJumpScheme(url)) {
            try {
                // If the launch throws, the failure is only logged and the URL falls through to
                // the app link and mini browser checks.
                context.startActivity(RakutenRewardExternalJumpActivity.newIntent(context, url))
                return true
            } catch (e: Exception) {
                RewardDebugLog.w(tag, "Unable to launch ExternalJumpActivity [$url]", e)
            }
        }
        return false
    }

    /**
     * Matches the URL against registered app link URLs and attempts to open the corresponding app.
     *
     * @param url The URL to handle
     * @return True if the app link was matched and the app was launched, false otherwise
     */
    fun handleAppLink(url: String): Boolean {
        val appLinkUrl = RewardSDKAdModule.getAppLinkUrls()
        // With no registered app link URLs, nothing is launched and the caller moves on to the
        // mini browser check.
        if (appLinkUrl.isEmpty()) {
            return false
        }
        val matchAppLink = appLinkUrl.any { url.contains(it) }
        if (matchAppLink) {
            val uriIntent = Intent(Intent.ACTION_VIEW)
            uriIntent.data = Uri.parse(url)
            // NEW_TASK is needed because the context may not be an Activity. Combined with
            // MULTIPLE_TASK, a new task is always started.
            uriIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            try {
                context.startActivity(uriIntent)
                return true
            } catch (e: Exception) {
                RewardDebugLog.w(tag, "Cannot open this URL style [$url]")
                // Returning false lets the caller fall back to the mini browser if the URL is an
                // open target.
                return false
            }
        }
        return false
    }

    /**
     * Called after the page has finished loading.
     *
     * @param view The WebView instance
     * @param url The loaded URL
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        RewardDebugLog.d(tag, "Page Finished: $url")
    }
}
