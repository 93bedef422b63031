/*
 * Shows a tab whose content is a WebView. loadPageTask loads a URL built from
 * RewardSDKAdModule.poikatsuUrl plus app code, ad ID, sign-in status and SDK version. Starting a
 * load raises the Espresso idling counter, and the nested WebViewClient lowers it when the page
 * finishes or fails. isLoadPending guards both sides, so each increment is matched by at most one
 * decrement. The same client shows and resets the progress bar at page start and hides it on
 * finish or error. The binding comes from onCreateView and the clients from onViewCreated, so both
 * must run before loadPageTask.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewmodel.CreationExtras
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentPoikatsuBinding

class RakutenRewardPoikatsuFragment : AbstractRewardTabFragment() {
    internal lateinit var binding: RakutenrewardUiTabfragmentPoikatsuBinding

    /**
     * True from an idling-resource increment until its matching decrement.
     */
    private var isLoadPending = false

    /**
     * Both onPageFinished and onReceivedError may call this for one load; only the first call
     * after a load decrements.
     */
    private fun finishPendingLoad() {
        if (isLoadPending) {
            isLoadPending = false
            EspressoIdlingResource.decrement()
        }
    }

    inner class PoikatsuWebViewClient(context: Context) :
        RewardSDKAdWebViewClient("Poikatsu", context) {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            finishPendingLoad()
            binding.rakutenrewardPoikatsuProgress.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Progress is reset to 0 so a reload does not start from the previous page's final
            // value.
            binding.rakutenrewardPoikatsuProgress.progress = 0
            binding.rakutenrewardPoikatsuProgress.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            finishPendingLoad()
            binding.rakutenrewardPoikatsuProgress.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "SDK_PORTAL_POINT"
    }

    /**
     * Replaces the default creation extras with an empty set, so view models built by this
     * fragment's default factory get none of the fragment's own extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        RewardDebugLog.d(TAG, "Creating view")
        binding = RakutenrewardUiTabfragmentPoikatsuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rakutenrewardPoikatsuWebview.webChromeClient = PoikatsuWebChromeClient(this)
        binding.rakutenrewardPoikatsuWebview.webViewClient =
            PoikatsuWebViewClient(requireContext())
    }

    override fun loadPageTask() {
        RewardDebugLog.d(TAG, "Load URL")
        // A second load while one is still pending does not increment again, so the counter rises
        // by at most one.
        if (!isLoadPending) {
            isLoadPending = true
            EspressoIdlingResource.increment()
        }
        val defaultUrl = RewardSDKAdModule.poikatsuUrl
        val constructedUrl = AdUrlBuilder(defaultUrl)
            .addAppCode()
            .addAdId()
            .addSignInStatus()
            .addSdkVersion()
            .build()
        binding.rakutenrewardPoikatsuWebview.loadUrl(constructedUrl)
    }
}
