package jp.co.valvilio.cytevan.android.view.campaign

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.ScreenHost
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/**
 * The campaign list opened from home's drawer after a real sign-in: it refreshes the session, asks
 * the reward access-token endpoint with the stored exchange token and its list from the app's API
 * (all at the local servers); offline or on a failed fetch it shows its error view.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignListScreenTest {
    private lateinit var servers: LocalServers
    private lateinit var app: ActivityController<MainActivity>

    @Before
    fun setUp() {
        servers = LocalServers()
        // A new process holds no access token (another test in this JVM may have left one).
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("", 0))
    }

    private fun signIn() {
        app = AppDriver.startSignedIn(servers)
        AppDriver.idle(1000)
        requests()
    }

    @After
    fun tearDown() = servers.shutdown()

    /** The campaign list's requests (session refresh, access token, list) the local servers got since the last call. */
    private fun requests(): List<RecordedRequest> =
        generateSequence { servers.server.takeRequest(100, TimeUnit.MILLISECONDS) }
            .filter { it.path in listOf("/artifacts", "/access_token", "/v5/campaign_list") }.toList()

    private fun open(): CampaignListFragment {
        val home = AppDriver.shown(app.get()) as HomeFragment
        home.drawerLayout.openDrawer(Gravity.START)
        ScreenHost.idle()
        home.navDrawerItemBinding.titleText.performClick()
        ScreenHost.idle()
        return ScreenHost.current(app.get())
    }

    private fun errorShown(f: CampaignListFragment) =
        f.requireView().findViewById<View>(R.id.campaign_list_error_view)!!.visibility == View.VISIBLE

    private fun list(bannerLink: String = "https://c.example/b"): MockResponse {
        val img = servers.server.url("/img/1.png").toString()
        return MockResponse().setBody(
            """{"request_time":"t","request_id":"r1","data":{
              "featured_campaigns":{"banner":{"image_url":"$img","link":"$bannerLink"},
                "items":[{"link":"https://c.example/1","sc_id":"s1","image_url":"$img","text":"x","title":"Spring","service_name":"Books"}]},
              "active_campaigns":{"items":[
                {"link":"https://c.example/2","sc_id":"s2","image_url":"$img","text":"y","title":"Two","service_name":"Travel"},
                {"link":"https://c.example/3","sc_id":"s3","image_url":"$img","text":"z","title":"Three","service_name":"Books"}]}}}""")
    }

    private fun pointRows(f: CampaignListFragment) =
        f.requireView().findViewById<RecyclerView>(R.id.point_campaign_recycler_view)!!.adapter!!.itemCount

    @Test
    fun featuredAndPointCampaignsShowAndTheServiceFilterNarrowsThem() {
        // The reward token endpoint is down while home loads and the list opens: the list shows its error view.
        servers.answers["/access_token"] = MockResponse().setResponseCode(503)
        signIn()
        servers.answers["/v5/campaign_list"] = list()
        val fragment = open()
        ScreenHost.idle { errorShown(fragment) }
        assertEquals(true, errorShown(fragment))
        requests()

        // Reload once it is back: the stored session is refreshed, the exchange token gets an access
        // token, and the list is asked with it.
        servers.answers.remove("/access_token")
        fragment.requireView().findViewById<View>(R.id.tv_retry)!!.performClick()
        ScreenHost.idle { fragment.campaignSelectAdapter.itemCount > 1 }
        val asked = requests().map { "${it.path} ${it.getHeader("Authorization")?.takeIf { _ -> it.path != "/artifacts" }}" }
        assertEquals(listOf("/artifacts null", "/artifacts null", "/access_token ex-1", "/v5/campaign_list at-1"), asked)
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
    fun aBannerFirstSentWithoutALinkShowsOnceAReloadBringsItsLink() {
        signIn()
        servers.answers["/v5/campaign_list"] = list(bannerLink = "")
        val fragment = open()
        ScreenHost.idle { fragment.campaignSelectAdapter.itemCount > 1 }
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.campaign_recycler_view)!!
        fun banner() = rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.image_view)!!
        assertEquals(View.GONE, banner().visibility)

        // Reloaded, the banner and point list rows are bound again: the banner shows, and the
        // point list keeps one divider.
        servers.answers["/v5/campaign_list"] = list()
        fragment.requireView().findViewById<View>(R.id.tv_retry)!!.performClick()
        ScreenHost.idle { fragment.campaignListViewModel.campaignListModel?.data?.featuredCampaigns?.banner?.link != "" }
        ScreenHost.idle()
        assertEquals(View.VISIBLE, banner().visibility)
        assertEquals(1, fragment.requireView().findViewById<RecyclerView>(R.id.point_campaign_recycler_view)!!.itemDecorationCount)
    }

    @Test
    fun offlineShowsTheErrorViewAndAsksNothingUntilReloadOnline() {
        signIn()
        ScreenHost.online(false)
        val fragment = open()
        assertEquals(listOf<RecordedRequest>(), requests())
        assertEquals(true, errorShown(fragment))

        ScreenHost.online(true)
        servers.answers["/v5/campaign_list"] = list()
        fragment.requireView().findViewById<View>(R.id.tv_retry)!!.performClick()
        ScreenHost.idle { fragment.campaignSelectAdapter.itemCount > 1 }
        assertEquals(1, requests().count { it.path == "/v5/campaign_list" })
        assertEquals(false, errorShown(fragment))
    }

    @Test
    fun aFailedFetchShowsTheErrorView() {
        signIn()
        servers.answers["/v5/campaign_list"] = MockResponse().setResponseCode(500)
        val fragment = open()
        ScreenHost.idle { errorShown(fragment) }
        assertEquals(3, requests().count { it.path == "/v5/campaign_list" })
        assertEquals(true, errorShown(fragment))
    }
}
