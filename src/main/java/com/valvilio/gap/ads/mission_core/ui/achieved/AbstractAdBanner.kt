/*
 * A base view for ad banners that slide up from the bottom, show an ad page in a WebView and then
 * reveal a close button. The base init calls the abstract hooks createLayout, getHeaderBinding and
 * getWebView, so subclasses must set their state inside those hooks and not in property
 * initializers, which run later. Each banner increments the Espresso idling counter on creation.
 * revealBanner decrements it once, when the close button first appears. That happens either 2000
 * ms after a page finishes, or at once when a main-frame or SSL error makes AdWebViewClient show
 * the fallback.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.databinding.RewardBanner250TopLayoutBinding
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient

// Common base for tiered size ad banners
abstract class AbstractAdBanner(
    tag: String,
    data: MissionAchievementData,
    listener: MissionAchievedListener,
    context: Context
) : AbstractMissionAchievedView(data, listener, context) {

    /**
     * The body layout from createLayout. It is added as this view's child and is the scene root
     * for the close button fade.
     */
    internal val container: ViewGroup
    private val headerBinding: RewardBanner250TopLayoutBinding

    internal companion object {
        fun buildAdUrl(adUrl: String) : String {
            // Appends app code, SDK version, ad id, sign-in status and app name onto the given
            // base URL, in that chained order.
            return AdUrlBuilder(adUrl)
                .addAppCode()
                .addSdkVersion()
                .addAdId()
                .addSignInStatus()
                .addAppName("appname")
                .build()
        }

        fun revealBanner(banner: AbstractAdBanner) {
            // The visibility check skips the fade and the decrement on repeat calls, so an error
            // reveal followed by the delayed reveal fades in and decrements only once.
            if (banner.headerBinding.closeButton.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(banner.container, Fade(Fade.IN))
                banner.headerBinding.closeButton.visibility = View.VISIBLE
                // Balances the increment in init, so the test idling resource goes idle once the
                // close button is shown.
                EspressoIdlingResource.decrement()
            }
        }
    }

    init {
        // Stays pending until revealBanner shows the close button. If that never happens, the
        // idling resource never goes idle.
        EspressoIdlingResource.increment()
        // build layout parameters to be used on this view
        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        this.layoutParams = layoutParams

        // create views from resource layout file
        container = createLayout()
        headerBinding = getHeaderBinding()
        // INVISIBLE, unlike GONE, keeps the button's space in the header, so revealing it does not
        // shift the layout.
        headerBinding.closeButton.visibility = View.INVISIBLE
        addView(container)

        headerBinding.closeButton.setOnClickListener { listener.missionNotificationClose() }

        headerBinding.headerLink.setOnClickListener { listener.missionClaim(data) }

        // Set during construction, so the page loads started through loadAdUrl report to this
        // banner's client.
        getWebView().webViewClient = AdWebViewClient(tag, context)

        // Animate from bottom edge
        val fromXType = Animation.RELATIVE_TO_PARENT
        val fromXValue = 0.0f
        val toXType = Animation.RELATIVE_TO_PARENT
        val toXValue = 0.0f
        val fromYType = Animation.RELATIVE_TO_PARENT
        // A Y value of 1.0 relative to the parent starts the view one full parent height below its
        // place. It then slides to 0 over the 1000 ms set below.
        val fromYValue = 1.0f
        val toYType = Animation.RELATIVE_TO_PARENT
        val toYValue = 0.0f
        val slideInBottomAnimation = TranslateAnimation(
            fromXType,
            fromXValue,
            toXType, toXValue,
            fromYType, fromYValue, toYType, toYValue
        )
        slideInBottomAnimation.duration = 1000
        slideInBottomAnimation.setAnimationListener(BannerAnimationListener(this))
        this.startAnimation(slideInBottomAnimation)
    }

    /**
     * Implemented by interim classes to provide the banner body layout
     */
    internal abstract fun createLayout(): ConstraintLayout

    /**
     * Gets the banner Url and loads it with the webview
     */
    abstract fun loadAdUrl()

    /**
     * Show the fallback banner
     */
    abstract fun showFallback()

    /**
     * Get the header layout binding
     */
    abstract fun getHeaderBinding() : RewardBanner250TopLayoutBinding

    /**
     * Get the webview that contains the ad
     */
    abstract fun getWebView() : WebView

    /**
     * Final so that every banner stops its slide animation before the base class removes the view
     * and drops the listener.
     */
    final override fun detach() {
        clearAnimation()
        super.detach()
    }

    internal inner class AdWebViewClient(private val tag: String, context: Context) : RewardSDKAdWebViewClient(tag, context) {
        /**
         * Set only by main-frame or SSL errors. It keeps onPageFinished from making the WebView
         * visible again after the fallback is shown.
         */
        private var hasError = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!hasError) {
                view?.visibility = View.VISIBLE
            }

            // Posted on the main looper after every finished page, even after an error. The
            // visibility guard in revealBanner turns any later call into a no-op.
            Handler(Looper.getMainLooper()).postDelayed( {
                revealBanner(this@AbstractAdBanner)
            }, 2000L)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            val code = error?.errorCode
            val desc = error?.description
            val url = request?.url
            RewardDebugLog.w(tag, "onReceivedError: code [${code}], desc [${desc}], failing url [${url}]")
            // Errors for sub-resources such as images or scripts are only logged. Only a failed
            // main frame switches to the fallback.
            if (request?.isForMainFrame != true) {
                return
            }
            hasError = true
            view?.visibility = View.GONE
            showFallback()
            // Shows the close button at once rather than waiting for the delayed reveal.
            revealBanner(this@AbstractAdBanner)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
            val code = response?.statusCode
            val url = request?.url
            // HTTP error statuses are only logged. They neither hide the page nor show the
            // fallback.
            RewardDebugLog.w(tag, "onReceivedHttpError: code [${code}], failing url [${url}]")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            val code = error?.primaryError
            val url = error?.url
            RewardDebugLog.w(tag, "onReceivedSslError: primary error code [${code}], failing url [${url}]")
            // Cancelling stops the load for this certificate error. The banner then takes the same
            // fallback path as a main-frame error.
            handler?.cancel()
            hasError = true
            view?.visibility = View.GONE
            showFallback()
            revealBanner(this@AbstractAdBanner)
        }
    }
}
