package com.valvilio.android.ads.runa

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import api.RetrofitClient
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.ProcessStart
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import pointstate.PointInfoState
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The Runa banner of the home screen's PelriBex card: loaded with the user's cookies and points, its appear and click sent to RAT, the click opened in the app; a failed load shows the card's error. */
@RunWith(RobolectricTestRunner::class)
class PelriBexAdBannerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val signIn = LocalServers()
    private val adRequests = CopyOnWriteArrayList<JSONObject>()
    private val ratEvents = CopyOnWriteArrayList<JSONObject>()
    @Volatile private var adStatus = 404

    @After
    fun stop() {
        AdView.adServerUrl = null
        server.shutdown()
        signIn.shutdown()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    @Test
    fun cardBannerLoadsReportsAndOpensItsItemInTheApp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                if (request.path == "/ad") {
                    adRequests += JSONObject(body)
                    return MockResponse().setResponseCode(adStatus).setBody("""{"text":"Item","click_url":"https://item.market.example/shop/1"}""")
                }
                if (request.method == "POST" && body.startsWith("[")) JSONArray(body).let { b -> for (i in 0 until b.length()) ratEvents += b.getJSONObject(i) }
                return MockResponse().setResponseCode(if (request.method == "POST") 200 else 404)
            }
        }
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
        AdView.adServerUrl = server.url("/ad").toString()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.apply {
            putInt("com.valvilio.tech.mobile.analytics.RATAccountIdentifier", 477)
            putInt("com.valvilio.tech.mobile.analytics.RATAppIdentifier", 2)
        }
        ProcessStart.createProviders(server.url("/").toString())
        CookiesSingletonModel.setRpCookie("rp-1")

        val activity = AppDriver.openHome(signIn).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        // the card comes in as the home's card loader puts each later card (index 8) into its container
        val loader = home.homeLazyLoaderUIService
        loader.replaceCard(loader.cardList[8], 8, loader.homeBinding.contentLayout)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val card = home.childFragmentManager.fragments.filterIsInstance<PelriBexFragment>().single()
        val adView = card.pelriBexFragmentBinding.adView

        // the card's data arrived: the collector sets the banner up and loads it; with no ad the card shows its error
        card.pelriBexViewModel.state.value = PointInfoState.PointInfoReady
        idleUntil { card.pelriBexViewModel.errorState.isApiError }
        assertEquals(1, adRequests.size)
        assertEquals(View.GONE, card.pelriBexFragmentBinding.contentLayout.visibility)
        adStatus = 200
        card.pelriBexViewModel.superPoint = 120
        card.pelriBexViewModel.state.value = PointInfoState.PointInfoReady
        idleUntil { adView.childCount > 0 }
        val properties = adRequests.last().getJSONObject("properties")
        assertEquals("rp-1", properties.getString("rp"))
        assertEquals(120L, properties.getLong("rpoint"))
        assertEquals(View.VISIBLE, card.pelriBexFragmentBinding.contentLayout.visibility)
        assertEquals(false, card.pelriBexViewModel.errorState.isApiError)

        adView.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.customWebViewFragment, activity.navController.currentDestination?.id)
        assertNull(shadowOf(app).nextStartedActivity)
        idleUntil { ratEvents.count { it.optJSONObject("cp")?.optString("target") == "ptc_app_top_Velrizo_runa_item" } >= 2 }
        assertEquals(listOf("appear", "click"), ratEvents.filter { it.optJSONObject("cp")?.optString("target") == "ptc_app_top_Velrizo_runa_item" }.map { it.getString("etype") })
    }
}
