/*
 * Robolectric tests that start the analytics SDK against a local `MockWebServer` and read back the
 * event batches it posts. Setup writes the server's URL into the endpoint meta-data, then creates
 * the init content provider that the manifest declares, so the SDK starts as it would in the app.
 * `deliveredEvent` then pumps the main looper until a POST arrives and returns the last event of
 * that batch. The tests check three things: the install event on first launch, an event sent by
 * external broadcast, and a resend after the server refuses a batch.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.valvilio.tech.mobile.analytics.AnalyticsInitContentProvider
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalyticsDeliveryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    @Before
    fun startAnalyticsAgainstLocalServer() {
        server.start()
        server.enqueue(MockResponse().setResponseCode(200))
        // one more for the RAT tracker's cookie request (a GET)
        server.enqueue(MockResponse().setResponseCode(200))
        // the endpoint setting the SDK reads from the manifest's meta-data
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("com.valvilio.tech.mobile.analytics.RATEndpoint", server.url("/").toString())
        // the SDK starts from its provider, as the manifest declares it
        val declared = app.packageManager.resolveContentProvider("jp.co.valvilio.cytevan.android.analyticsinitprovider", 0)!!
        // Creating the provider from the resolved `ProviderInfo` runs its `onCreate`, so the
        // endpoint meta-data must already be written above.
        Robolectric.buildContentProvider(AnalyticsInitContentProvider::class.java).create(declared)
    }

    @After
    fun stop() = server.shutdown()

    /** The last event of the next batch the server receives, while the app's main thread runs. */
    private fun deliveredEvent(): JSONObject {
        var request: RecordedRequest? = null
        // Waits up to 15 seconds, idling the main looper between 50 ms polls so that SDK work
        // posted to it can run. Requests that are not POSTs, such as the cookie GET, are
        // discarded.
        val end = System.currentTimeMillis() + 15_000
        while (request == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            request = server.takeRequest(50, TimeUnit.MILLISECONDS)?.takeIf { it.method == "POST" }
        }
        assertEquals("POST", request!!.method)
        val batch = JSONArray(request.body.readUtf8())
        // A batch is a JSON array and the newest event is its last element; in a three-event batch
        // that is index 2.
        return batch.getJSONObject(batch.length() - 1)
    }

    @Test
    fun firstLaunchReportsTheInstall() {
        // Starting an activity is what triggers the install event this test expects.
        Robolectric.buildActivity(Activity::class.java).setup()

        val event = deliveredEvent()
        assertEquals("_rem_internal_install", event.getString("etype"))
        assertEquals(app.packageName, event.getString("app_name"))
    }

    @Test
    fun externalEventBroadcastIsTracked() {
        // An external broadcast named `_rem_install` must arrive at the server as the internal
        // install event type.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("jp.co.valvilio.sdtd.analytics.ExternalEvent").putExtra("event-name", "_rem_install")
        )

        assertEquals("_rem_internal_install", deliveredEvent().getString("etype"))
    }

    @Test
    fun aRefusedBatchIsSentAgain() {
        TrackingEvent("_rem_install", null).send()
        deliveredEvent()
        // the server refuses the next batch, then takes it
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(200))
        TrackingEvent("_rem_install", null).send()
        // After the 500 answer the same batch is posted again, so the last events of the refused
        // and the repeated request must match exactly.
        val refused = deliveredEvent()
        val again = deliveredEvent()
        assertEquals(refused.toString(), again.toString())
    }
}
