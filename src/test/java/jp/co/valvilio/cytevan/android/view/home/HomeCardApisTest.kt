/*
 * Calls three home-card fetchers (GarveViaUseCase, CyroVanFetcher, AlnoNorFetcher) against a local
 * MockWebServer. Each fetcher gets a DTO holding a bearer token, a CompositeDisposable, a
 * repository built through ApiFactory, a token cache and two LiveData outputs, one for data and
 * one for errors. RetrofitClient.baseUrl is pointed at the server before each test, and every DTO
 * is built after that, inside the test. Responses are queued in order; the test polls with waitFor
 * until one of the outputs is set, then checks the recorded path, the Authorization header and
 * which LiveData got the answer.
 */
package jp.co.valvilio.cytevan.android.view.home

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import app.di.ApiFactory
import alnonor.AlnoNorFetcher
import alnonor.api.AlnoNorApi
import alnonor.api.AlnoNorRepository
import app.evolve.CyroVanFetcher
import app.garvevia.GarveViaApi
import app.garvevia.GarveViaRepository
import cache.AccessTokenCacheSource
import discoveryapi.DiscoveryApi
import discoveryapi.DiscoveryService
import garvevia.usecase.GarveViaUseCase
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioApiDTO
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanApiDTO
import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home cards' server calls, built as the cards' modules build them (ApiFactory over the app's
 * RetrofitClient), answered by a local server whose address RetrofitClient.baseUrl gives.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardApisTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Lets the io scheduler answer and the main looper deliver, until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Each wait is capped at 10 s. On timeout the method just returns, so the assertions that
        // follow report what is missing.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Draining the main looper delivers values the fetchers post from their background
            // threads; the 10 ms sleep gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A fresh repository and DTO are built on every call, so each fetch uses services created
     * after baseUrl was set.
     */
    private fun garveViaDto(data: MutableLiveData<GarveViaModel?>, error: MutableLiveData<Throwable>) =
        GarveViaCardApiDTO(
            "Bearer token-1", CompositeDisposable(),
            GarveViaRepository(ApiFactory.create(GarveViaApi::class.java, "GarveViaApi")),
            AccessTokenCacheSource(), data, error
        )

    @Test
    fun mediaCardShowsWhatTheServerSends() {
        server.enqueue(MockResponse().setBody(
            """{"request_id":"r1","data":{"headline":"Points news","sub_headline":"This week"}}"""))
        val data = MutableLiveData<GarveViaModel?>()
        val error = MutableLiveData<Throwable>()

        GarveViaUseCase().fetch(garveViaDto(data, error))
        // Waiting on either output means a wrong branch fails in the assertions below rather than
        // running out the full timeout.
        waitFor { data.value != null || error.value != null }

        // takeRequest hands back the recorded request for the single queued answer.
        val request = server.takeRequest()
        assertEquals("/v5/point_media_card", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // The body's headline appears at data.headline, so the JSON data object is what the model
        // holds.
        assertEquals("Points news", data.value!!.data!!.headline)
        assertNull(error.value)
    }

    @Test
    fun mediaCardReportsAFailedCallAsItsError() {
        // The use case retries twice, so three failures reach the error branch.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500)) }
        val data = MutableLiveData<GarveViaModel?>()
        val error = MutableLiveData<Throwable>()

        GarveViaUseCase().fetch(garveViaDto(data, error))
        // Only the error output is waited on, because no data is expected from this run.
        waitFor { error.value != null }

        assertNotNull(error.value)
        assertNull(data.value)
        // Three requests means the first call plus two retries, each one consuming a queued 500.
        assertEquals(3, server.requestCount)
    }

    private fun cyroVanDto(data: MutableLiveData<CyroVanModel>, error: MutableLiveData<Throwable>) =
        CyroVanApiDTO(
            "Bearer token-2", CompositeDisposable(),
            DiscoveryService(ApiFactory.create(DiscoveryApi::class.java, "DiscoveryApi")),
            AccessTokenCacheSource(), data, error
        )

    @Test
    fun discoveryCardShowsWhatTheServerSends() {
        // A single answer is queued, so the fetcher has to succeed on its first request.
        server.enqueue(MockResponse().setBody("""{"request_id":"r2","data":{"ab_test_key":"B"}}"""))
        val data = MutableLiveData<CyroVanModel>()
        val error = MutableLiveData<Throwable>()

        CyroVanFetcher().fetch(cyroVanDto(data, error))
        waitFor { data.value != null || error.value != null }

        val request = server.takeRequest()
        assertEquals("/v5/discovery_area_card", request.path)
        assertEquals("Bearer token-2", request.getHeader("Authorization"))
        assertEquals("B", data.value!!.data!!.abTestKey)
        assertNull(error.value)
    }

    @Test
    fun discoveryCardReportsAFailedCallAsItsError() {
        // Three 503 answers are queued, so each try gets a failure whether or not this fetcher
        // retries as the media card does.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(503)) }
        val data = MutableLiveData<CyroVanModel>()
        val error = MutableLiveData<Throwable>()

        CyroVanFetcher().fetch(cyroVanDto(data, error))
        waitFor { error.value != null }

        assertNotNull(error.value)
        assertNull(data.value)
    }

    /**
     * The same token and repository construction as the other helpers, with a third token value,
     * so each card's calls stay distinct.
     */
    private fun rankBenefitsDto(data: MutableLiveData<AlnoNorApiModel>, error: MutableLiveData<Throwable>) =
        ZenviRioApiDTO(
            "Bearer token-3", CompositeDisposable(),
            AlnoNorRepository(ApiFactory.create(AlnoNorApi::class.java, "AlnoNorApi")),
            AccessTokenCacheSource(), data, error
        )

    @Test
    fun rankBenefitsCardShowsWhatTheServerSendsAndReportsAFailure() {
        // The body carries only request_id, with no data field, yet the data output is still set:
        // for this card a missing data field counts as success.
        server.enqueue(MockResponse().setBody("""{"request_id":"r3"}"""))
        val data = MutableLiveData<AlnoNorApiModel>()
        val error = MutableLiveData<Throwable>()
        AlnoNorFetcher().fetch(rankBenefitsDto(data, error))
        waitFor { data.value != null || error.value != null }
        // The path is read straight from the recorded request, since nothing else in this first
        // half is checked on it.
        assertEquals("/v5/rank_benefit_card", server.takeRequest().path)
        assertNotNull(data.value)
        assertNull(error.value)

        // The second half reuses the same server and queues three failures for the new call.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500)) }
        // A fresh error LiveData is used so that the earlier successful call cannot satisfy the
        // wait.
        val failed = MutableLiveData<Throwable>()
        // The data LiveData passed inline is thrown away; only the error output is checked.
        AlnoNorFetcher().fetch(rankBenefitsDto(MutableLiveData(), failed))
        waitFor { failed.value != null }
        assertNotNull(failed.value)
    }
}
