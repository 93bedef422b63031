/*
 * Tests the campaign list fetch against a local MockWebServer. Before each test, RetrofitClient's
 * base URL is pointed at the server. Each test then builds the DTO through CampaignListApiService,
 * runs it with CampaignListTask and waits until data or an error is published. One test checks the
 * request path, the Authorization header and the parsed model. The other checks that a 500 status
 * is retried and then published as the error.
 */
package campaignlist

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import campaignfactory.CampaignListApiService
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel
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
import retrofit2.HttpException

/** The campaign list screen's fetch: the DTO its factory builds, run by CampaignListTask. */
@RunWith(RobolectricTestRunner::class)
class CampaignListFetchTest {
    private val server = MockWebServer()
    /**
     * The base URL in force before the test; tearDown puts it back so later tests reach their
     * usual host.
     */
    private lateinit var savedBaseUrl: String

    @Before
    fun setUp() {
        server.start()
        savedBaseUrl = RetrofitClient.baseUrl
        RetrofitClient.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        RetrofitClient.baseUrl = savedBaseUrl
        server.shutdown()
    }

    /**
     * Waits at most 5 seconds, idling the Robolectric main looper every 10 ms, until either
     * LiveData is set. On timeout it still returns the DTO, so the assertions fail instead of an
     * exception.
     */
    private fun fetch(): CampaignListApiDTO {
        val dto = CampaignListApiService().createCampaignListApiDTO(
            CompositeDisposable(), MutableLiveData<CampaignListModel>(), MutableLiveData<Throwable>(), "token-1"
        )
        CampaignListTask().fetch(dto)
        // The request runs on the io scheduler and its result is posted to the main looper.
        val deadline = System.currentTimeMillis() + 5000
        while (dto.campaignApiData.value == null && dto.isError.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return dto
    }

    @Test
    fun campaignsAreFetchedWithTheTokenAndPublished() {
        server.enqueue(MockResponse().setBody(
            """{"request_time":"2026-01-01","request_id":"r1","data":{
              "featured_campaigns":{"banner":{"image_url":"https://img.example/b.png","link":"https://c.example/b"},
                "items":[{"link":"https://c.example/1","sc_id":"s1","image_url":"https://img.example/1.png","text":"t","title":"Spring","service_name":"Books"}]},
              "active_campaigns":{"items":[]}}}"""
        ))

        val dto = fetch()

        // The single request the server received, checked for path and token header.
        val request = server.takeRequest()
        assertEquals("/v5/campaign_list", request.path)
        assertEquals("token-1", request.getHeader("Authorization"))
        val model = dto.campaignApiData.value!!
        assertEquals("r1", model.requestId)
        assertEquals("Spring", model.data!!.featuredCampaigns!!.items!![0].title)
        assertEquals("https://c.example/b", model.data!!.featuredCampaigns!!.banner!!.link)
        assertNull(dto.isError.value)
        // The fetch added exactly one subscription to the composite.
        assertEquals(1, dto.disposable.size())
    }

    @Test
    fun aServerErrorIsRetriedTwiceThenPublishedAsTheError() {
        // Three failures cover the first attempt plus two retries, so the third 500 is the one
        // published.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500)) }

        val dto = fetch()

        assertEquals(3, server.requestCount)
        assertNotNull(dto.isError.value)
        // The error is Retrofit's HttpException carrying the last response's status code.
        assertEquals(500, (dto.isError.value as HttpException).code())
        assertNull(dto.campaignApiData.value)
    }
}
