/*
 * Builds a bottom-aligned banner whose content is a web page. createLayout inflates the layout and
 * wires a hand-built view binding, loadAdUrl loads an ad URL into its web view, and showFallback
 * swaps the loading spinner for an error message and icon. Every other member reads the binding
 * that createLayout sets, so createLayout has to run before any of them. The header and the web
 * view are exposed to the base class through getHeaderBinding and getWebView.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.databinding.RewardBanner250TopLayoutBinding
import com.valvilio.gap.ads.mission_core.databinding.RewardBanner50Binding
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView

/**
 * Lint's ViewConstructor check is suppressed because this view has no (Context, AttributeSet)
 * constructor and so cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class AdBanner50(data: MissionAchievementData, listener: MissionAchievedListener, context: Context) : AbstractAdBanner("Banner50", data, listener, context) {

    /**
     * Assigned only in createLayout; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RewardBanner50Binding

    override fun createLayout() : ConstraintLayout {
        // Inflated with this as the parent for layout params but not attached; the root is
        // returned instead of being added here.
        val layout = LayoutInflater.from(context).inflate(R.layout.rakutenreward_core_banner_50, this, false)
        // Holds the id of the view currently looked up, so a missing view is reported by its own id
        var id = R.id.rakutenreward_banner_50_error
        // The required children are looked up one after another, and each lookup runs only if the
        // previous one succeeded; the first missing view falls through to the throw below.
        val errorView = ViewBindings.findChildViewById<TextView>(layout, id)
        if (errorView != null) {
            id = R.id.rakutenreward_banner_50_error_icon
            val errorIconView = ViewBindings.findChildViewById<ImageView>(layout, id)
            if (errorIconView != null) {
                id = R.id.rakutenreward_banner_50_loading
                val loadingView = ViewBindings.findChildViewById<ProgressBar>(layout, id)
                if (loadingView != null) {
                    id = R.id.rakutenreward_banner_50_top_layout
                    val topLayoutView = ViewBindings.findChildViewById<View>(layout, id)
                    if (topLayoutView != null) {
                        // The header child gets its own generated binding, and getHeaderBinding
                        // later returns that binding.
                        val topLayout = RewardBanner250TopLayoutBinding.bind(topLayoutView)
                        id = R.id.rakutenreward_banner_50_webview
                        val webView = ViewBindings.findChildViewById<RewardSDKCustomWebView>(layout, id)
                        if (webView != null) {
                            binding = RewardBanner50Binding(layout as ConstraintLayout, errorView, errorIconView, loadingView, topLayout, webView)
                            // Full width and wrap-content height, pinned to the bottom when the
                            // parent is a RelativeLayout.
                            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            layout.setLayoutParams(layoutParams)
                            return binding.root
                        }
                    }
                }
            }
        }
        // The message names the view that failed, e.g. a layout lacking the web view reports the
        // full resource name of the webview id.
        throw NullPointerException("Missing required view with ID: ${layout.resources.getResourceName(id)}")
    }

    override fun loadAdUrl() {
        val adUrl = buildAdUrl(RewardSDKAdModule.getAdBanner50Url(context))
        binding.rakutenrewardBanner50Webview.loadUrl(adUrl)
    }

    override fun showFallback() {
        // Checking visibility first means repeated calls do nothing once the error is already
        // shown.
        if (binding.rakutenrewardBanner50Error.getVisibility() != View.VISIBLE) {
            binding.rakutenrewardBanner50Error.setVisibility(View.VISIBLE)
            binding.rakutenrewardBanner50ErrorIcon.setVisibility(View.VISIBLE)
            binding.rakutenrewardBanner50Loading.setVisibility(View.GONE)
        }
    }

    override fun getHeaderBinding() = binding.rakutenrewardBanner50TopLayout
    override fun getWebView() = binding.rakutenrewardBanner50Webview
}
