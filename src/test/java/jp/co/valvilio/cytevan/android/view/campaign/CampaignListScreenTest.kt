package jp.co.valvilio.cytevan.android.view.campaign

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.RetrofitClient
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.ScreenHost
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The campaign list opened in MainActivity's nav host (nav_campaignList), its list from a local
 * server (RetrofitClient.baseUrl); offline or on a failed fetch it shows its error view.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignListScreenTest {
    private val server = MockWebServer()
    private lateinit var savedBaseUrl: String

    @Before
    fun setUp() {
        server.start()
        savedBaseUrl = RetrofitClient.baseUrl
        RetrofitClient.baseUrl = server.url("/").toString()
        // A token younger than thirty minutes: the screen asks for the list at once.
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
    }

    @After
    fun tearDown() {
        RetrofitClient.baseUrl = savedBaseUrl
        server.shutdown()
    }

    private fun open(): CampaignListFragment = ScreenHost.open(R.id.nav_campaignList)

    private fun errorShown(f: CampaignListFragment) =
        f.requireView().findViewById<View>(R.id.campaign_list_error_view)!!.visibility == View.VISIBLE

    private fun list(): MockResponse {
        val img = server.url("/img/1.png").toString()
        return MockResponse().setBody(
            """{"request_time":"t","request_id":"r1","data":{
              "featured_campaigns":{"banner":{"image_url":"$img","link":"https://c.example/b"},
                "items":[{"link":"https://c.example/1","sc_id":"s1","image_url":"$img","text":"x","title":"Spring","service_name":"Books"}]},
              "active_campaigns":{"items":[
                {"link":"https://c.example/2","sc_id":"s2","image_url":"$img","text":"y","title":"Two","service_name":"Travel"},
                {"link":"https://c.example/3","sc_id":"s3","image_url":"$img","text":"z","title":"Three","service_name":"Books"}]}}}""")
    }

    private fun pointRows(f: CampaignListFragment) =
        f.requireView().findViewById<RecyclerView>(R.id.point_campaign_recycler_view)!!.adapter!!.itemCount

    @Test
    fun featuredAndPointCampaignsShowAndTheServiceFilterNarrowsThem() {
        ScreenHost.online(true)
        server.enqueue(list())
        val fragment = open()
        ScreenHost.idle { fragment.campaignSelectAdapter.itemCount > 1 }

        assertEquals("/v5/campaign_list", server.takeRequest().path)
        val all = fragment.getString(R.string.show_all_services)
        assertEquals(listOf(all, "Travel", "Books"), fragment.campaignSelectAdapter.items)
        val rows = fragment.campaignListAdapter.itemCount
        assertEquals(false, errorShown(fragment))

        // The point header's selector opens the filter panel; choosing a service keeps its campaigns.
        fragment.showSelectServiceDialog()
        ScreenHost.idle()
        val services = fragment.requireView().findViewById<RecyclerView>(R.id.rv_campaign_list)!!
        services.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_service_name)!!.performClick()
        ScreenHost.idle()
        assertEquals("Travel", fragment.serviceType)
        assertEquals(rows, fragment.campaignListAdapter.itemCount)
        assertEquals(1, pointRows(fragment))

        // Opening the panel from the pinned header while a service is chosen shows all services again.
        fragment.onStickyHeaderClick(true)
        ScreenHost.idle()
        assertEquals(all, fragment.serviceType)
        assertEquals(2, pointRows(fragment))
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.service_filter_view)!!.visibility)
    }

    @Test
    fun offlineShowsTheErrorViewAndAsksNothingUntilReloadOnline() {
        ScreenHost.online(false)
        val fragment = open()
        assertEquals(0, server.requestCount)
        assertEquals(true, errorShown(fragment))

        ScreenHost.online(true)
        server.enqueue(list())
        fragment.requireView().findViewById<View>(R.id.tv_retry)!!.performClick()
        ScreenHost.idle { fragment.campaignSelectAdapter.itemCount > 1 }
        assertEquals(1, server.requestCount)
        assertEquals(false, errorShown(fragment))
    }

    @Test
    fun aFailedFetchShowsTheErrorView() {
        ScreenHost.online(true)
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500)) }
        val fragment = open()
        ScreenHost.idle { errorShown(fragment) }
        assertEquals(3, server.requestCount)
        assertEquals(true, errorShown(fragment))
    }
}
