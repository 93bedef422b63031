/*
 * Drives the SDK's web login and deep-link activities under Robolectric by passing hand-built
 * requests straight to the WebViewClient each activity installs, instead of loading real pages.
 * The login test checks that ordinary pages stay in the web view. It also checks that the callback
 * URL is intercepted, turned into a result intent carrying two tokens and a name, and ends the
 * activity. The deep-link tests build the launch intent with a callback, then check that redirect
 * hops load normally and that the item page becomes an app link handed to that callback, including
 * after the activity is recreated.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's web login and deep-link screens, driven through their own web view clients. */
@RunWith(RobolectricTestRunner::class)
class RewardSdkWebScreensTest {

    /**
     * Minimal main-frame GET request with no gesture and no headers, so whatever the client
     * decides can come only from the URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Reads the client the activity registered on its web view through the Robolectric shadow, so
     * the tests call the same shouldOverrideUrlLoading the screen itself uses.
     */
    private fun clientOf(webView: WebView) = shadowOf(webView).webViewClient

    @Test
    fun webLoginReturnsBothTokensAndTheNameFromTheCallback() {
        // setup() runs the activity through create, start and resume, so its binding and web view
        // client exist before the test reads them.
        val activity = Robolectric.buildActivity(AuthLoginWebViewActivity::class.java).setup().get()
        val webView = activity.binding.rakutenrewardCoreWebView
        // pages other than the callback load in the web view
        assertFalse(clientOf(webView).shouldOverrideUrlLoading(webView, request("https://login.example/auth/api/v1/signin")))
        // A false return means the web view loads the page itself, and the activity must stay open
        // because no result has been set yet.
        assertFalse(activity.isFinishing)
        // a callback lacking a token is no result
        assertNull(activity.checkUrl(Uri.parse("https://login.example/auth/api/v1/dummy?catRt=a")))

        // catRt, ominiRt and userName arrive as query parameters, and each value must reappear
        // under its own extra; for example, catRt=cat-1 becomes EXTRA_CAT_TOKEN "cat-1".
        val callback = "https://login.example/auth/api/v1/dummy?catRt=cat-1&ominiRt=omini-1&userName=Hanako"
        assertTrue(clientOf(webView).shouldOverrideUrlLoading(webView, request(callback)))
        // The shadow records what setResult stored, so the code and intent can be read after the
        // activity has begun finishing.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("cat-1", result.resultIntent.getStringExtra(AuthLoginWebViewActivity.EXTRA_CAT_TOKEN))
        assertEquals("omini-1", result.resultIntent.getStringExtra(AuthLoginWebViewActivity.EXTRA_OMINI_TOKEN))
        assertEquals("Hanako", result.resultIntent.getStringExtra(AuthLoginWebViewActivity.EXTRA_USER_NAME))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepLinkFollowsTheRedirectToTheItemPageAndReturnsTheAppLink() {
        // Set only by the callback given to newIntent, so it stays null until the activity reports
        // an app link, which tells a redirect hop apart from a result.
        var returned: RakutenRewardDeepLinkActivity.VelrizoUrl? = null
        // The custom scheme names the shop and item (shop1, 42) in front of the real https
        // address, and only the https part is expected to load.
        val intent = RakutenRewardDeepLinkActivity.newIntent(
            ApplicationProvider.getApplicationContext(), "rpp-shop1-42://https://redirect.example/r?to=item"
        ) { returned = it }
        val activity = Robolectric.buildActivity(RakutenRewardDeepLinkActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(com.valvilio.gap.ads.mission_core.R.id.rakutenreward_webview)!!
        // The https redirect, without the custom scheme prefix, must be the first page the web
        // view loads.
        assertEquals("https://redirect.example/r?to=item", shadowOf(webView).lastLoadedUrl)
        // redirect hops load in the web view
        assertFalse(clientOf(webView).shouldOverrideUrlLoading(webView, request("https://hop.example/next")))
        assertNull(returned)

        // Item page for shop1 and item 42 with an iasid query value; this URL ends the redirect
        // chain.
        val itemPage = "https://item.shop.example/shop1/42/?iasid=ias-7"
        assertTrue(clientOf(webView).shouldOverrideUrlLoading(webView, request(itemPage)))
        // The app link is built from the page: item_code joins shop and item as shop1:42 and
        // copies iasid ias-7 across, while the page URL itself is kept as itemPageUrl.
        assertEquals("velrizo-app://www.shop.example/item_detail?item_code=shop1:42&iasid=ias-7", returned!!.deeplinkUrl)
        assertEquals(itemPage, returned!!.itemPageUrl)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepLinkStillReturnsTheAppLinkAfterARotation() {
        var returned: RakutenRewardDeepLinkActivity.VelrizoUrl? = null
        val intent = RakutenRewardDeepLinkActivity.newIntent(
            ApplicationProvider.getApplicationContext(), "rpp-shop1-42://https://redirect.example/r?to=item"
        ) { returned = it }
        // recreate() destroys and rebuilds the activity as on a configuration change; the result
        // must still reach the callback given to newIntent afterwards.
        val activity = Robolectric.buildActivity(RakutenRewardDeepLinkActivity::class.java, intent).setup().recreate().get()
        // The web view is looked up again on the rebuilt activity, because the views of the first
        // instance were destroyed with it.
        val webView = activity.findViewById<WebView>(com.valvilio.gap.ads.mission_core.R.id.rakutenreward_webview)!!

        assertTrue(clientOf(webView).shouldOverrideUrlLoading(webView, request("https://item.shop.example/shop1/42/?iasid=ias-7")))
        assertEquals("velrizo-app://www.shop.example/item_detail?item_code=shop1:42&iasid=ias-7", returned!!.deeplinkUrl)
    }

    @Test
    fun deepLinkWithoutShopAndItemClosesAtOnce() {
        // The scheme rpp names no shop or item, and the activity is expected to be finishing as
        // soon as setup returns, with nothing handed to the callback.
        val intent = RakutenRewardDeepLinkActivity.newIntent(ApplicationProvider.getApplicationContext(), "rpp://x") {}
        assertTrue(Robolectric.buildActivity(RakutenRewardDeepLinkActivity::class.java, intent).setup().get().isFinishing)
    }
}
