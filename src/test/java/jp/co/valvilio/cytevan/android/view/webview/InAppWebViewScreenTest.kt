/*
 * These tests start MainActivity through ScreenHost, set connectivity with ScreenHost.online, and
 * open the campaign page by handing it to UrlNavigator, which shows InAppWebViewFragment.
 * Assertions read the Robolectric WebView shadow: lastLoadedUrl for what loaded, the JavaScript
 * interface for the bridge, and the WebViewClient for how links in the page are routed. The error
 * view's visibility stands for the whole offline layout. Because UrlNavigator's last-navigation
 * time outlives a test, the @Before step has to run before any open().
 */
package jp.co.valvilio.cytevan.android.view.webview

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview.UrlNavigator
import app.webview.WebAppBridge
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The in-app browser as a link opens it (UrlNavigator in MainActivity): the page, its AppMsg bridge, close, and offline its error view and reload. */
@RunWith(RobolectricTestRunner::class)
class InAppWebViewScreenTest {
    /**
     * A single page is used by all tests, and lastLoadedUrl is compared against it exactly,
     * trailing slash included.
     */
    private val page = "https://point.shop.example/campaign/"

    // UrlNavigator drops a second navigation within 600 ms of the last (its time is kept across tests).
    @Before
    fun pastTheDoubleTapWindow() {
        // Both steps are taken, clearing AppDriver's record and moving the clock ten minutes on,
        // so the first open() in a test is not taken for a repeat.
        AppDriver.forgetLastNavigation()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
    }

    /**
     * Idling after navigate lets the fragment transaction finish; ScreenHost.current then casts
     * the current fragment, so a different destination fails here.
     */
    private fun open(activity: MainActivity): InAppWebViewFragment {
        UrlNavigator().navigate(activity, page)
        ScreenHost.idle()
        return ScreenHost.current(activity)
    }

    private fun webView(f: InAppWebViewFragment) = f.requireView().findViewById<WebView>(R.id.webview_main)!!
    /**
     * The error container is reached as the parent of login_error_image rather than by an id of
     * its own.
     */
    private fun errorView(f: InAppWebViewFragment) = f.requireView().findViewById<View>(R.id.login_error_image)!!.parent as View

    @Test
    fun theLinkLoadsInTheWebViewWithTheBridgeAndCloseLeaves() {
        ScreenHost.online(true)
        val activity = ScreenHost.start()
        // The destination before opening is kept so that closing can be checked as a return to it.
        val before = activity.navController.currentDestination?.id
        val fragment = open(activity)
        // The load can reach the WebView after the fragment is current, so this idles until
        // lastLoadedUrl is set.
        ScreenHost.idle { shadowOf(webView(fragment)).lastLoadedUrl != null }

        assertEquals(page, shadowOf(webView(fragment)).lastLoadedUrl)
        // The bridge must be registered under the name AppMsg as a WebAppBridge.
        assertTrue(shadowOf(webView(fragment)).getJavascriptInterface("AppMsg") is WebAppBridge)
        assertEquals(View.GONE, errorView(fragment).visibility)

        fragment.requireView().findViewById<View>(R.id.btn_web_close)!!.performClick()
        ScreenHost.idle()
        assertEquals(before, activity.navController.currentDestination?.id)
    }

    @Test
    fun offlineShowsTheErrorViewAndReloadLoadsThePageOnceOnline() {
        ScreenHost.online(false)
        val fragment = open(ScreenHost.start())
        assertEquals(View.VISIBLE, errorView(fragment).visibility)
        // Offline, nothing is loaded at all: lastLoadedUrl stays null rather than holding an error
        // page.
        assertEquals(null, shadowOf(webView(fragment)).lastLoadedUrl)

        // After connectivity returns, the page is loaded through the generic_reload button; the
        // error view then hides.
        ScreenHost.online(true)
        fragment.requireView().findViewById<View>(R.id.generic_reload)!!.performClick()
        ScreenHost.idle { shadowOf(webView(fragment)).lastLoadedUrl != null }
        assertEquals(View.GONE, errorView(fragment).visibility)
        assertEquals(page, shadowOf(webView(fragment)).lastLoadedUrl)
    }

    /**
     * A minimal main-frame GET request with a gesture and no headers, which is all
     * shouldOverrideUrlLoading is given here.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun linksInThePageStayInTheAppOrLeaveItByKind() {
        ScreenHost.online(true)
        val activity = ScreenHost.start()
        val fragment = open(activity)
        val view = webView(fragment)
        ScreenHost.idle { shadowOf(view).lastLoadedUrl != null }
        val client = shadowOf(view).webViewClient
        // Returns null when the client keeps the URL in the WebView. When it overrides, it returns
        // the started activity's data URL, or "" if nothing with data was started.
        fun leaves(url: String): String? {
            val overridden = client.shouldOverrideUrlLoading(view, request(url))
            return if (overridden) shadowOf(activity).nextStartedActivity?.data?.toString() ?: "" else null
        }

        // A same-host https link stays in the web view, so the result is null.
        assertEquals(null, leaves("https://point.shop.example/next/"))
        // The triple-campaign banner pages open in the browser.
        assertEquals("https://point.shop.example/doc/ex/b1", leaves("https://point.shop.example/doc/ex/b1"))
        // A store link for an app that isn't installed opens its store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
            leaves("market://details?id=com.example.app"))
        // The intent link's S.browser_fallback_url is percent-encoded; decoded, it is the store
        // page URL that is expected to be started.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
            leaves("intent://x#Intent;scheme=app;S.browser_fallback_url=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.example.other;end"))
        // A plain-http page is not loaded: the error view shows.
        assertEquals("", leaves("http://point.shop.example/plain/"))
        // After the client overrides the plain-http URL without starting anything, idling lets the
        // error view appear.
        ScreenHost.idle()
        assertEquals(View.VISIBLE, errorView(fragment).visibility)
    }
}
