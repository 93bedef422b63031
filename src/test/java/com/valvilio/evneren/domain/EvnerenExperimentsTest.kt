package com.valvilio.evneren.domain

import android.app.Application
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.experiment.ExperimentStatusUpdater
import com.valvilio.evneren.presentation.OnCompleteListener
import com.valvilio.evneren.presentation.RunController
import core.Callback
import experiment.Feature
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The experiments SDK as its provider sets it up from the manifest: fetch from the endpoint setting, cache, and errors. */
@RunWith(RobolectricTestRunner::class)
class EvnerenExperimentsTest {
    private val config = """{"experiment":[{"patternId":"p1","patternName":"B","campaignName":"banner","ratio":0.5,
        "experimentId":7,"experimentStartDate":"2026-01-01","experimentEndDate":"2026-12-31",
        "actions":{"noAction":[{"target":"mno_banner","source":"on"}]}}]}"""
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private lateinit var sdk: ExperimentStatusUpdater

    @Before
    fun startFromTheProvider() {
        server.start()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("com.valvilio.evneren.EvnerenEndPoint", server.url("/config").toString())
        val declared = app.packageManager.resolveContentProvider("jp.co.valvilio.cytevan.android.evnereninitprovider", 0)!!
        Robolectric.buildContentProvider(EvnerenInitProvider::class.java).create(declared)
        sdk = RunController.instance as ExperimentStatusUpdater
    }

    @After
    fun stop() = server.shutdown()

    /** Runs a blocking fetch (results posted to the main looper) and returns what the listener got. */
    private fun fetch(): Pair<Boolean, Throwable?> {
        var outcome: Pair<Boolean, Throwable?>? = null
        sdk.abTestingAndTargetingServices.fetchExperiments("rp-1", true, true, OnCompleteListener { ok, e -> outcome = ok to e })
        val end = System.currentTimeMillis() + 5000
        while (outcome == null && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        return outcome!!
    }

    /** Reads the experiments the SDK keeps in its cache. */
    private fun cached(): List<Feature> {
        var cached: List<Feature>? = null
        sdk.abTestingAndTargetingServices.getExperimentsFromCache(object : Callback<List<Feature>> {
            override fun onResult(result: List<Feature>) { cached = result }
            override fun onError(error: Throwable) = throw error
        })
        return cached!!
    }

    @Test
    fun testingModeFetchesSignedAndCachesTheExperiments() {
        server.enqueue(MockResponse().setBody(Base64.encodeToString(config.toByteArray(), Base64.NO_WRAP)))
        sdk.setMode(RunController.RunMode.TESTING)

        assertEquals(true to null, fetch())
        val request = server.takeRequest()
        val url = request.requestUrl!!
        assertEquals("/config", url.encodedPath)
        assertEquals("cytevan", url.queryParameter("orgId"))
        assertEquals("TESTING", url.queryParameter("status"))
        assertEquals("ANDROID", url.queryParameter("platform"))
        assertEquals(40, url.queryParameter("hash")!!.length)
        assertEquals("Rp=rp-1", request.getHeader("cookie"))

        val feature = cached().single()
        assertEquals(listOf("mno_banner", "on", 7), listOf(feature.featureKey, feature.featureContent, feature.experimentId))
    }

    @Test
    fun aMalformedConfigIsReportedAsAnErrorAndKeepsTheCachedExperiments() {
        server.enqueue(MockResponse().setBody(Base64.encodeToString(config.toByteArray(), Base64.NO_WRAP)))
        server.enqueue(MockResponse().setBody(Base64.encodeToString("""{"status":"ok"}""".toByteArray(), Base64.NO_WRAP)))
        sdk.setMode(RunController.RunMode.TESTING)
        assertEquals(true to null, fetch())

        val (ok, error) = fetch()
        assertEquals(false, ok)
        assertTrue(error is JSONException)
        assertEquals(7, cached().single().experimentId)
    }

    @Test
    fun runningModeSendsNoStatusAndARefusalReportsTheServersError() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"error":"forbidden","message":"bad hash"}"""))
        sdk.setMode(RunController.RunMode.RUNNING)

        val (ok, error) = fetch()
        assertNull(server.takeRequest().requestUrl!!.queryParameter("status"))
        assertEquals(false, ok)
        assertEquals("forbidden : bad hash", error!!.message)
    }
}
