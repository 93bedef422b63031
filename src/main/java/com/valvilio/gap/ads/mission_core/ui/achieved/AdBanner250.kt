/*
 * The 250-size banner. It inflates its layout, checks that each required child exists and builds
 * RewardBanner250Binding from them. It then pins the body to the bottom of the banner. It loads
 * the URL from RewardSDKAdModule, decorated by buildAdUrl, and its fallback swaps the loading
 * spinner for an error text and icon.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.databinding.RewardBanner250Binding
import com.valvilio.gap.ads.mission_core.databinding.RewardBanner250TopLayoutBinding
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView

/**
 * Ad banner of size 250
 */
@SuppressLint("ViewConstructor")
class AdBanner250(
    data: MissionAchievementData,
    listener: MissionAchievedListener,
    context: Context
) : AbstractAdBanner(
    "Banner250",
    data,
    listener,
    context
) {
    /**
     * Assigned inside createLayout, which the base init calls before anything else touches this
     * field. The other overrides read it afterwards.
     */
    private lateinit var binding : RewardBanner250Binding

    override fun createLayout(): ConstraintLayout {
        val inflater = LayoutInflater.from(context)
        // Passing this as the parent with attachToRoot false lets the XML layout attributes be
        // parsed without adding the view. The base init adds the container itself.
        val root = inflater.inflate(R.layout.rakutenreward_core_banner_250, this,  false)
        // id always holds the last ID looked up. When a check fails, the throw below names exactly
        // the first missing view.
        var id = R.id.rakutenreward_banner_250_error
        val rakutenreward_banner_250_error = ViewBindings.findChildViewById(root, id) as TextView?
        if (rakutenreward_banner_250_error != null) {
            id = R.id.rakutenreward_banner_250_error_icon
            val rakutenreward_banner_250_error_icon = ViewBindings.findChildViewById(root, id) as ImageView?
            if (rakutenreward_banner_250_error_icon != null) {
                id = R.id.rakutenreward_banner_250_loading
                val rakutenreward_banner_250_loading = ViewBindings.findChildViewById(root, id) as ProgressBar?
                if (rakutenreward_banner_250_loading != null) {
                    id = R.id.rakutenreward_banner_250_top_layout
                    // The header is an included layout, so it is found as a plain View and wrapped
                    // in its own binding.
                    val rakutenreward_banner_250_top_layout_view = ViewBindings.findChildViewById<View>(root, id)
                    if (rakutenreward_banner_250_top_layout_view != null) {
                        val rakutenreward_banner_250_top_layout =
                            RewardBanner250TopLayoutBinding.bind(
                                rakutenreward_banner_250_top_layout_view
                            )
                        id = R.id.rakutenreward_banner_250_webview
                        val rakutenreward_banner_250_webview = ViewBindings.findChildViewById(root, id) as RewardSDKCustomWebView?
                        if (rakutenreward_banner_250_webview != null) {
                            binding = RewardBanner250Binding(
                                root as ConstraintLayout,
                                rakutenreward_banner_250_error,
                                rakutenreward_banner_250_error_icon,
                                rakutenreward_banner_250_loading,
                                rakutenreward_banner_250_top_layout,
                                rakutenreward_banner_250_webview
                            )

                            val layoutParams: LayoutParams =
                                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                            root.layoutParams = layoutParams
                            return binding.rootView
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of the failing ID. If the loading
        // spinner is missing, for example, the message names rakutenreward_banner_250_loading.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun loadAdUrl() {
        // The stored or default 250 URL gets the shared query parameters before the WebView loads
        // it.
        val adUrl = buildAdUrl(RewardSDKAdModule.getAdBanner250Url(context))
        binding.rakutenrewardBanner250Webview.loadUrl(adUrl)
    }

    override fun showFallback() {
        // Guarded because a main-frame error and an SSL error can both call this. Only the first
        // call changes the views.
        if (binding.rakutenrewardBanner250Error.visibility != View.VISIBLE) {
            binding.rakutenrewardBanner250Error.visibility = View.VISIBLE
            binding.rakutenrewardBanner250ErrorIcon.visibility = View.VISIBLE
            // The spinner is removed once the error text and icon replace the ad area.
            binding.rakutenrewardBanner250Loading.visibility = View.GONE
        }
    }

    override fun getHeaderBinding(): RewardBanner250TopLayoutBinding {
        // Safe to call from the base init, because createLayout has already assigned binding by
        // then.
        return binding.rakutenrewardBanner250TopLayout
    }

    override fun getWebView(): RewardSDKCustomWebView {
        return binding.rakutenrewardBanner250Webview
    }
}
