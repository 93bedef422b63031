package analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import android.os.Looper
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.valvilio.tech.mobile.analytics.AnalyticsInitContentProvider
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalyticsDeliveryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    @Before
    fun pointAnalyticsAtLocalServer() {
        server.start()
        // the endpoint setting the SDK reads from the manifest's meta-data
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("com.valvilio.tech.mobile.analytics.RATEndpoint", server.url("/").toString())
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun installEventIsQueuedAndDeliveredInABatch() {
        // the SDK starts from its provider, as the manifest declares it
        val declared = app.packageManager.resolveContentProvider("jp.co.valvilio.cytevan.android.analyticsinitprovider", 0)!!
        Robolectric.buildContentProvider(AnalyticsInitContentProvider::class.java).create(declared)
        assertNotNull(Analytics.instance)
        server.enqueue(MockResponse().setResponseCode(200))

        TrackingEvent("_rem_install", null).send()

        // the app's main thread runs while the SDK works
        var request: RecordedRequest? = null
        val end = System.currentTimeMillis() + 15_000
        while (request == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            request = server.takeRequest(50, TimeUnit.MILLISECONDS)
        }
        request!!
        assertEquals("POST", request.method)
        val batch = JSONArray(request.body.readUtf8())
        val event = batch.getJSONObject(batch.length() - 1)
        assertEquals("_rem_internal_install", event.getString("etype"))
        assertEquals(app.packageName, event.getString("app_name"))
        assertSame(AnalyticsClient.instance, Analytics.instance)
    }
}
