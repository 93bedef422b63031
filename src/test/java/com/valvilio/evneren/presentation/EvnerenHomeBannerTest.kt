package com.valvilio.evneren.presentation

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import api.RetrofitClient
import android.util.Base64
import app.pellevik.EvnerenBannerController
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.ProcessStart
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The Evneren banner on the home screen: shown for visible content, its click opens the link and sends the experiment's KPI click through RunController.instance (set by EvnerenInitProvider at start); hidden content hides it. */
@RunWith(RobolectricTestRunner::class)
class EvnerenHomeBannerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val signIn = LocalServers()
    private val ratEvents = CopyOnWriteArrayList<JSONObject>()

    @After
    fun stop() {
        server.shutdown()
        signIn.shutdown()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    @Test
    fun visibleContentShowsTheBannerWhoseClickOpensTheLinkAndCountsAKpiClick() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                if (request.method == "POST" && body.startsWith("[")) JSONArray(body).let { b -> for (i in 0 until b.length()) ratEvents += b.getJSONObject(i) }
                // the banner's state document, then the experiments with the banner's feature
                if (request.path == "/evneren_state") return MockResponse().setBody("""{"android":{"state":"VISIBLE"}}""")
                if (request.path == "/" && request.method == "GET") return MockResponse().addHeader("Set-Cookie", "Rp=rp-1; Path=/")
                if (request.path!!.startsWith("/config")) return MockResponse().setBody(Base64.encodeToString(EXPERIMENTS.toByteArray(), Base64.NO_WRAP))
                return MockResponse().setResponseCode(if (request.method == "POST") 200 else 404)
            }
        }
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
        EvnerenBannerController.stateUrl = server.url("/evneren_state").toString()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.apply {
            putInt("com.valvilio.tech.mobile.analytics.RATAccountIdentifier", 477)
            putInt("com.valvilio.tech.mobile.analytics.RATAppIdentifier", 2)
            putString("com.valvilio.evneren.EvnerenEndPoint", server.url("/config").toString())
        }
        // the host starts the manifest's providers before the app: the experiments SDK sets RunController.instance
        ProcessStart.createProviders(server.url("/").toString())

        val activity = AppDriver.openHome(signIn).get()
        val viewModel = activity.getEvnerenSdkUIService()!!.mainActivityViewModel
        // the resumed home checks the banner's state, then asks the experiments SDK for its content
        idleUntil { viewModel.evnerenContent.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        val banner = home.homeBinding.menuButton
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(3600, viewModel.mainDto.localDataRepo.evnerenExpirationSeconds)

        banner.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://mno.example/campaign", opened.action to opened.dataString)
        assertEquals(0, viewModel.mainDto.localDataRepo.evnerenExpirationSeconds)
        idleUntil { ratEvents.any { it.optString("etype") == "click" } }
        val click = ratEvents.first { it.optString("etype") == "click" }
        assertEquals("mno_banner", JSONObject(click.get("cp").toString()).getString("evneren_cmo_app"))

        viewModel.evnerenContentSource.value = activity.mainActivityFactory.createBannerNotShowData()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, banner.visibility)
    }

    private companion object {
        const val EXPERIMENTS = """{"experiment":[{"patternId":"p1","patternName":"B","campaignName":"banner","ratio":1.0,
            "experimentId":7,"experimentStartDate":"2026-01-01","experimentEndDate":"2099-12-31","actions":{"noAction":[
            {"target":"mno_banner","source":"{\"imageURL\":\"http://localhost/mno.png\",\"url\":\"https://mno.example/campaign\"}"}]}}]}"""
    }
}
