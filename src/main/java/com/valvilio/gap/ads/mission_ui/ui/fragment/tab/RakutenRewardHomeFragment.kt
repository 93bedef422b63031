/*
 * Loads a reward-wall page into a WebView. onViewCreated builds the URL from
 * RewardSDKAdModule.wall, adding the app code, ad ID, app name and SDK version. It stores the URL
 * in the MessageViewModel's message LiveData and then observes it, so the page loads through the
 * observer instead of a direct call. loadAdUrl sets up the WebView again on every call before
 * loading. The binding must be set in onCreateView before onViewCreated or loadAdUrl run.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentHomeBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.MessageViewModel

/**
 * Represents the Reward Home ad page.
 */
class RakutenRewardHomeFragment : Fragment() {

    /**
     * Created through viewModels(), so it is scoped to this fragment and survives configuration
     * changes.
     */
    private val viewModel: MessageViewModel by viewModels()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RakutenrewardUiTabfragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            RakutenrewardUiTabfragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewardAdsUrl = AdUrlBuilder(RewardSDKAdModule.wall)
            .addAppCode()
            .addAdId()
            .addAppName()
            .addSdkVersion()
            .build()
        // Set before observing; LiveData passes its current value to a new observer once the view
        // lifecycle is started, so this URL is still loaded. Setting value directly requires the
        // main thread.
        viewModel.message.value = rewardAdsUrl
        observeAdUrl()
    }

    private fun observeAdUrl() {
        // Each emitted URL is loaded into the WebView
        viewModel.message.observe(viewLifecycleOwner) { loadAdUrl(it) }
    }

    /**
     * Loads the ad Url into the WebView
     */
    internal fun loadAdUrl(rewardAdsUrl: String) {
        // The argument true also clears cached files on disk, so each load fetches fresh content.
        binding.adwebview.clearCache(true)
        binding.adwebview.settings.domStorageEnabled = true
        val context = requireContext()
        // A new client, tagged "RewardHome", is installed on every call.
        binding.adwebview.webViewClient = RewardSDKAdWebViewClient("RewardHome", context)
        binding.adwebview.webChromeClient = AdWebChromeClient()
        val builder = binding.adwebview
        builder.visibility = View.VISIBLE
        builder.loadUrl(rewardAdsUrl)
        // The placeholder space is hidden only after the WebView is made visible and told to load.
        binding.globaladspace.visibility = View.GONE
    }

    /**
     * Each JavaScript dialog handler returns the base WebChromeClient result, so the WebView's
     * default handling applies.
     */
    @ExcludeJacocoGeneratedReport
    inner class AdWebChromeClient : WebChromeClient() {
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
    }

}
