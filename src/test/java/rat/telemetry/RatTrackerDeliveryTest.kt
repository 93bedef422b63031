/*
 * Points the analytics SDK at a MockWebServer through application meta-data, then creates the
 * SDK's init provider as the manifest declares it. The server's dispatcher parses every POST body
 * as a JSON array and adds each event object to events. delivered() idles the main looper and
 * searches that shared list for an etype until 15 s pass. The tests then check the custom,
 * page-view and end-of-session events for the configured account and app ids.
 */
package rat.telemetry

import analytics.TrackingEvent
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.tech.mobile.analytics.AnalyticsInitContentProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RatTrackerDeliveryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * The dispatcher adds events on the server's threads while the test thread reads them, so the
     * list must allow concurrent reads and writes.
     */
    private val events = CopyOnWriteArrayList<JSONObject>()

    @Before
    fun startAnalyticsWithRatAccount() {
        // Every request gets a 200 reply, but only POST bodies are read. Each body must be a JSON
        // array, or JSONArray throws inside the dispatcher.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.method == "POST") {
                    val batch = JSONArray(request.body.readUtf8())
                    for (i in 0 until batch.length()) events.add(batch.getJSONObject(i))
                }
                return MockResponse().setResponseCode(200)
            }
        }
        server.start()
        // The meta-data is changed before the init provider is created below, so the values are in
        // place when the provider runs.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString("com.valvilio.tech.mobile.analytics.RATEndpoint", server.url("/").toString())
        // Account 477 and app 2 are the values the tests expect back in each event's "acc" and
        // "aid" fields.
        metaData.putInt("com.valvilio.tech.mobile.analytics.RATAccountIdentifier", 477)
        metaData.putInt("com.valvilio.tech.mobile.analytics.RATAppIdentifier", 2)
        // Resolving the manifest authority gives the declared ProviderInfo, and !! fails if the
        // manifest lacks that provider. create(declared) then runs onCreate with that info.
        val declared = app.packageManager.resolveContentProvider("jp.co.valvilio.cytevan.android.analyticsinitprovider", 0)!!
        Robolectric.buildContentProvider(AnalyticsInitContentProvider::class.java).create(declared)
    }

    @After
    fun stop() = server.shutdown()

    private fun delivered(etype: String): JSONObject {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Events from either test go into the same list, and the first match by etype is
            // returned.
            events.firstOrNull { it.optString("etype") == etype }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no $etype event delivered")
    }

    @Test
    fun customAndVisitEventsReachTheRatAccount() {
        // The test expects "rat.card_tap" to arrive with etype "card_tap", and "_rem_visit" to
        // arrive as a "pv" event with page_id under "pgn".
        TrackingEvent("rat.card_tap", mapOf("target" to "banner")).send()
        TrackingEvent("_rem_visit", mapOf("page_id" to "home")).send()

        val custom = delivered("card_tap")
        assertEquals("banner", custom.getString("target"))
        assertEquals(477, custom.getInt("acc"))
        assertEquals(2, custom.getInt("aid"))
        assertEquals(app.packageName, custom.getString("app_name"))
        assertEquals("home", delivered("pv").getString("pgn"))
    }

    @Test
    fun stoppingTheLastActivityEndsTheSession() {
        // setup() creates, starts and resumes the only activity. Stopping it after pause is what
        // should produce "_rem_end_session".
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()

        assertEquals(477, delivered("_rem_end_session").getInt("acc"))
    }
}
