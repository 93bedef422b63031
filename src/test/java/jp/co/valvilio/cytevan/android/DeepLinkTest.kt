package jp.co.valvilio.cytevan.android

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import jp.co.valvilio.cytevan.android.AppDriver.idle
import jp.co.valvilio.cytevan.android.AppDriver.idleUntil
import jp.co.valvilio.cytevan.android.AppDriver.shown
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeOverlaysTest
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The links MainActivity handles, sent to the running app as the host sends them (onNewIntent). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeOverlaysTest.PlayServicesPresent::class])
class DeepLinkTest {
    private lateinit var servers: LocalServers
    private lateinit var app: ActivityController<MainActivity>

    @Before
    fun setUp() {
        servers = LocalServers()
        // The push SDK starts with the process, from its manifest provider, on the local push server.
        app = AppDriver.startSignedInWithPushServer(servers)
    }

    @After
    fun tearDown() = servers.shutdown()

    private fun open(intent: Intent) {
        app.pause().newIntent(intent).resume()
        idle(1000)
    }

    private fun link(url: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun webViewUrl(): String? =
        (shown(app.get()) as? InAppWebViewFragment)?.arguments?.getString("https://developer.android.com/")

    @Test
    fun eachLinkOpensItsScreen() {
        link("https://app.example/applinks/campaign-list")
        idleUntil { shown(app.get()) is CampaignListFragment }

        link("https://app.example/history/")
        assertEquals("https://app.example/history/", webViewUrl())

        link("https://app.example/openwebview/?url=https%3A%2F%2Fapp.example%2Fguidance%2Fapp%2Fa%3Fb%3D1")
        assertEquals("https://app.example/guidance/app/a?b=1", webViewUrl())

        // A target outside the allowed domains, the download page and the app link stay on home.
        for (url in listOf("https://app.example/openwebview/?url=https%3A%2F%2Fother.example%2F",
                "https://app.example/doc/app/download/", "https://app.example/app/?scid=abc")) {
            link(url)
            assertTrue(url, shown(app.get()) is HomeFragment)
        }

        // A push while the app is in front, once home has registered for push: its message shows, and OK opens its URL.
        idleUntil { app.get().isPnpEnabled(app.get().sharedPref) }
        app.get().sendBroadcast(Intent("PNPForeground").putExtra("url", "https://app.example/news/1")
            .putExtra("message", "New points"), "point.club.notification")
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("New points", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1000)
        assertEquals("https://app.example/news/1", webViewUrl())
    }
}
