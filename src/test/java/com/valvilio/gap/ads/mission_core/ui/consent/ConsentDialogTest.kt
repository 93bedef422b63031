/*
 * Exercises the consent dialog against a local reward API whose answers map the tests change while
 * they run. Set-up starts the SDK, sets a token and waits until memberInfo fails, which leaves the
 * SDK in USER_NOT_CONSENT. Each test then opens the portal or asks for consent directly, and works
 * the dialog it finds by its fragment tag. Agreeing swaps in a consent endpoint and a successful
 * init-info before the click, then waits for the portal to start and checks the POST that was
 * sent. Cancelling must report no consent and start nothing.
 */
package com.valvilio.gap.ads.mission_core.ui.consent

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.pumpUntil
import com.valvilio.gap.ads.mission_core.startRewardApi
import com.valvilio.gap.ads.mission_core.startRewardSdk
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardBrowserActivity
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.api.activity.openSDKPortalWithoutResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

/** The consent dialog the SDK puts before the portal while the member has not consented (the API answers 451). */
@RunWith(RobolectricTestRunner::class)
class ConsentDialogTest {
    private val server = MockWebServer()
    /**
     * Concurrent because the server's dispatcher thread reads it while the test thread replaces
     * entries; each request gets the answer of the longest key its path contains.
     */
    private val answers = ConcurrentHashMap<String, MockResponse>()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server.startRewardApi(answers)
        // Must be in place before the SDK makes its first call, since this 451 answer is what
        // leaves the member not consented.
        answers["/auth/v3/init-info/"] = MockResponse().setResponseCode(451).setBody("""{"tcText":"<p>Terms</p>"}""")
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startRewardSdk(host, server)
        RakutenReward.setRIdToken("token-1")
        var refused = false
        RakutenReward.memberInfo(null) { refused = true }
        // The failure callback of memberInfo sets refused, and the main looper is pumped until it
        // runs so the status check sees the settled state.
        pumpUntil { refused }
        assertEquals(RakutenRewardSDKStatus.USER_NOT_CONSENT, RakutenReward.status)
    }

    @After
    fun tearDown() {
        // customDomain is shared config, so it is cleared to stop the next test from using this
        // test's server after shutdown.
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    private fun shownDialog(): ConsentDialog {
        // The dialog is added through the fragment manager, which commits on the main looper, so
        // idling first makes the tagged fragment findable; the cast fails if something else holds
        // the tag.
        shadowOf(Looper.getMainLooper()).idle()
        return host.supportFragmentManager.findFragmentByTag("UserConsent") as ConsentDialog
    }

    @Test
    fun agreeingSendsConsentRestartsTheSessionAndOpensThePortal() {
        // Opening the portal while consent is missing is expected to show the dialog instead of
        // the portal activity.
        RakutenReward.openSDKPortalWithoutResult()
        val dialog = shownDialog().dialog!!
        val webView = dialog.findViewById<WebView>(R.id.webview)
        // links of the terms open in the mini browser
        val link = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://rewards.example/privacy")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // The client takes over links inside the terms page and starts the browser activity rather
        // than navigating the dialog's web view.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals(RakutenRewardBrowserActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Both answers are replaced before the click, so the consent upsert succeeds and the next
        // init-info returns points with a plain 200, which lets the session come back ONLINE.
        answers["/consent/api/v3/upsert"] = MockResponse().setBody("""{"success":true}""")
        answers["/auth/v3/init-info/"] = MockResponse().setBody("""{"currentPoints":10,"unclaimedPoints":0}""")
        dialog.findViewById<View>(R.id.agree)!!.performClick()
        // Cancel is expected to be disabled at once on agree, before any server answer has been
        // pumped.
        assertTrue(!dialog.findViewById<View>(R.id.cancel)!!.isEnabled)

        var opened: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // opened instead of being polled away.
        pumpUntil { (opened ?: shadowOf(host).nextStartedActivity.also { opened = it }) != null }
        assertEquals(RakutenRewardSDKPortalActivity::class.java.name, opened!!.component!!.className)
        assertEquals(RakutenRewardSDKStatus.ONLINE, RakutenReward.status)
        // Drains every recorded request, stopping once none arrives within a second; earlier
        // init-info calls are in the list too, so only the upsert's presence is checked, with its
        // path under the prefix asserted below.
        val sent = generateSequence { server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS) }.map { it.method + " " + it.path }.toList()
        assertTrue(sent.toString(), sent.contains("POST /RWDSDK/rpg-api/consent/api/v3/upsert"))
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun cancellingReportsNoConsentAndOpensNothing() {
        var result: RakutenRewardConsentStatus? = null
        // Asks for consent directly, with no portal waiting behind the dialog, and the callback
        // receives the outcome.
        RewardSDKActivityModule.requestForConsent({ result = it })
        shownDialog().dialog!!.findViewById<View>(R.id.cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED, result)
        // Nothing may be started after cancelling, and the SDK status must remain
        // USER_NOT_CONSENT.
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(RakutenRewardSDKStatus.USER_NOT_CONSENT, RakutenReward.status)
    }
}
