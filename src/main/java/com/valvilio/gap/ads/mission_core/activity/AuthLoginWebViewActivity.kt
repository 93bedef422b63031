/*
 * Runs a web login inside a WebView and returns its tokens to the caller as an activity result.
 * onCreate clears cookies, wires the clients and loads the login URL. Every navigation passes
 * through shouldOverrideUrlLoading, which asks checkUrl whether it is the callback. On a match the
 * activity sets RESULT_OK with the token extras and finishes. An Espresso idling counter is raised
 * while pages load and lowered on page finish, on result and on close, so UI tests wait for the
 * web flow.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.gap.ads.mission_core.databinding.ActivityAuthLoginWebViewBinding
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.ui.web.DefaultWebViewClient

class AuthLoginWebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * The caller is expected to start this for a result and read the extras declared below.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, AuthLoginWebViewActivity::class.java)
        }

        // Result Intent extra keys.
        const val EXTRA_CAT_TOKEN = "rakuten.rewardsdk.extra.CAT_TOKEN"
        const val EXTRA_OMINI_TOKEN = "rakuten.rewardsdk.extra.OMINI_TOKEN"
        const val EXTRA_USER_NAME = "rakuten.rewardsdk.extra.NAME"
    }

    lateinit var binding: ActivityAuthLoginWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps tests waiting until the first page finishes loading, where onPageFinished lowers
        // the counter.
        EspressoIdlingResource.increment()

        binding = ActivityAuthLoginWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rakutenrewardCoreBtnClose.setOnClickListener { handleCloseClick() }

        binding.rakutenrewardCoreWebView.apply {
            // Both settings are applied before loadUrl so that they are in effect for the login
            // page.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // Clears and persists an empty cookie store so the flow does not reuse an earlier
            // session.
            with(CookieManager.getInstance()) {
                removeAllCookies(null)
                flush()
            }

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Progress arrives as 0 to 100 and is mirrored directly onto the bar.
                    binding.rakutenrewardCoreProgressBar.progress = newProgress
                }
            }

            webViewClient = object : DefaultWebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    url?.let {
                        RewardDebugLog.d("Finish URL", it)
                    }
                    binding.rakutenrewardCoreProgressBar.hide()
                    // Runs once for each finished page, pairing with the increment made when a
                    // load started.
                    EspressoIdlingResource.decrement()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    url?.let {
                        RewardDebugLog.d("URL", it)
                    }
                    binding.rakutenrewardCoreProgressBar.show()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    request?.url?.let {
                        val previousUrl = it.toString()
                        // Raises the counter only from zero, so several navigations before one
                        // finishes leave one pending count.
                        if (EspressoIdlingResource.isIdleNow()) {
                            EspressoIdlingResource.increment()
                        }

                        RewardDebugLog.d("RakutenRewardSDK", "loading $previousUrl")
                        val parsedUri = Uri.parse(previousUrl)
                        // Returning true stops the WebView from loading the callback URL; any
                        // other URL returns false and loads normally.
                        checkUrl(parsedUri)?.let { intent ->
                            setResult(RESULT_OK, intent)
                            EspressoIdlingResource.decrement()
                            finish()
                            return true
                        }
                    }
                    return false
                }
            }
            if (EspressoIdlingResource.isIdleNow()) {
                EspressoIdlingResource.increment()
            }
            loadUrl(RakutenRewardConst.loginWebFlowUrl())
        }
    }

    internal fun handleCloseClick() {
        binding.rakutenrewardCoreWebView.stopLoading()
        // Lowers the counter so tests do not hang; finishing without setResult gives the caller
        // RESULT_CANCELED.
        EspressoIdlingResource.decrement()
        finish()
    }

    // Builds the result Intent when the callback URL carries both tokens, otherwise null.
    fun checkUrl(uri: Uri): Intent? {
        // For example, a URL with the callback authority, path /auth/api/v1/dummy and query
        // catRt=a&ominiRt=b passes this check; any other authority or path returns null.
        if (
            uri.authority != RakutenRewardConst.supportedCallbackAuthority()
            || uri.path != "/auth/api/v1/dummy"
        ) {
            return null
        }
        val catToken = uri.getQueryParameter("catRt")
        val ominiToken = uri.getQueryParameter("ominiRt")
        val name = uri.getQueryParameter("userName")
        // userName is optional, so EXTRA_USER_NAME may be stored as null, while a missing token
        // rejects the URL.
        if (catToken == null || ominiToken == null) {
            return null
        }

        return Intent().apply {
            putExtra(EXTRA_CAT_TOKEN, catToken)
            putExtra(EXTRA_OMINI_TOKEN, ominiToken)
            putExtra(EXTRA_USER_NAME, name)
        }
    }
}
