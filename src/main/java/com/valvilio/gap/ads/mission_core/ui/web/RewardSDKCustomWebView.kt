package com.valvilio.gap.ads.mission_core.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Custom WebView for Rewards SDK. This class extends [WebView] to provide default settings optimized
 * for SDK usage, such as applying the application context, enabling JavaScript, setting cookie
 * policies, and configuring text zoom.
 *
 * Note: The application context of the given context is always passed to [WebView] upon
 * initialization.
 *
 * @constructor Creates a [RewardSDKCustomWebView] with the given context, attrs, defStyleAttr, and defStyleRes.
 * @param context The context whose application context is used for the WebView instance.
 * @param attrs The attribute set for the WebView instance. (optional)
 * @param defStyleAttr The default style attribute for the WebView instance. (optional)
 * @param defStyleRes The default style resource for the WebView instance. (optional)
 */
class RewardSDKCustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    WebView(context.applicationContext, attrs, defStyleAttr, defStyleRes) {

    /**
     * Settings are applied during construction, so every instance has them before any URL is
     * loaded.
     */
    init {
        applyDefaultSettings()
    }

    /**
     * Applies default settings for the Rewards SDK WebView. Sets background color, enables JavaScript,
     * configures cookie policies, sets mixed content mode, and applies text zoom.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun applyDefaultSettings() {
        // transparent background
        setBackgroundColor(Color.TRANSPARENT)

        // Third-party cookies are set per WebView instance, so each new view must call this.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

        settings.javaScriptEnabled = true;
        // Compatibility mode lets an HTTPS page load some insecure subresources instead of
        // blocking them all.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        // 100 fixes the text scale so page layout ignores the system font size.
        settings.textZoom = 100
    }
}
