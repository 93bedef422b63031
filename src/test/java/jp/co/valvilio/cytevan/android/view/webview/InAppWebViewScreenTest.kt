package jp.co.valvilio.cytevan.android.view.webview

import android.view.View
import android.webkit.WebView
import app.webview.UrlNavigator
import app.webview.WebAppBridge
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
    private val page = "https://point.shop.example/campaign/"

    // UrlNavigator drops a second navigation within 600 ms of the last (its time is kept across tests).
    @Before
    fun pastTheDoubleTapWindow() {
        UrlNavigator::class.java.getDeclaredField("lastNavigationTime").apply { isAccessible = true }.setLong(null, 0L)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
    }

    private fun open(activity: MainActivity): InAppWebViewFragment {
        UrlNavigator().navigate(activity, page)
        ScreenHost.idle()
        return ScreenHost.current(activity)
    }

    private fun webView(f: InAppWebViewFragment) = f.requireView().findViewById<WebView>(R.id.webview_main)!!
    private fun errorView(f: InAppWebViewFragment) = f.requireView().findViewById<View>(R.id.login_error_image)!!.parent as View

    @Test
    fun theLinkLoadsInTheWebViewWithTheBridgeAndCloseLeaves() {
        ScreenHost.online(true)
        val activity = ScreenHost.start()
        val before = activity.navController.currentDestination?.id
        val fragment = open(activity)
        ScreenHost.idle { shadowOf(webView(fragment)).lastLoadedUrl != null }

        assertEquals(page, shadowOf(webView(fragment)).lastLoadedUrl)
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
        assertEquals(null, shadowOf(webView(fragment)).lastLoadedUrl)

        ScreenHost.online(true)
        fragment.requireView().findViewById<View>(R.id.generic_reload)!!.performClick()
        ScreenHost.idle { shadowOf(webView(fragment)).lastLoadedUrl != null }
        assertEquals(View.GONE, errorView(fragment).visibility)
        assertEquals(page, shadowOf(webView(fragment)).lastLoadedUrl)
    }
}
