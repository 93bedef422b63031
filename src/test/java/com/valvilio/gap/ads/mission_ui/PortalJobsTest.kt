/*
 * Opens the SDK portal and the ad portal under Robolectric against a MockWebServer. Tests place
 * its reward API answers, keyed by request path, in the shared `answers` map, and can replace them
 * mid-test to change the next load. setUp serves init-info with an ad portal URL on the same
 * server, starts the SDK on a plain host activity, signs in with an ID token and pumps until
 * member info succeeds, so every test begins online. Portal tests read the intent the host
 * started, build the activity from it, pick a tab and pump the main looper until rows or messages
 * appear.
 */
package com.valvilio.gap.ads.mission_ui

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.pumpUntil
import com.valvilio.gap.ads.mission_core.rewardJson
import com.valvilio.gap.ads.mission_core.startRewardApi
import com.valvilio.gap.ads.mission_core.startRewardSdk
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardAdPortalActivity
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.api.activity.openSDKPortalWithoutResult
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardMissionListRecyclerAdapter
import jp.co.valvilio.cytevan.android.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

/** The SDK portal and the ad portal, opened as the SDK opens them, against a local reward API. */
@RunWith(RobolectricTestRunner::class)
class PortalJobsTest {
    private val server = MockWebServer()
    /**
     * Concurrent because tests write entries on the test thread, sometimes mid-test, while
     * MockWebServer answers requests on its own threads.
     */
    private val answers = ConcurrentHashMap<String, MockResponse>()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server.startRewardApi(answers)
        // Stored before startRewardSdk runs, so it is in place when the SDK starts; adportalUrl is
        // this server's /adportal, which the ad portal test expects the WebView to load.
        answers["/auth/v3/init-info/"] = rewardJson("""{"currentPoints":120,"unclaimedPoints":0,"adportalUrl":"${server.url("/adportal")}"}""")
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startRewardSdk(host, server)
        RakutenReward.setRIdToken("token-1")
        var online = false
        // The success callback sets `online`, and pumpUntil runs until it does, so no portal opens
        // before member info has loaded.
        RakutenReward.memberInfo({ online = true }, null)
        pumpUntil { online }
    }

    @After
    fun tearDown() {
        // customDomain is static config, cleared here so it does not carry into the next test.
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    /**
     * A bare main-frame GET with no headers, enough to call the ad portal's WebViewClient
     * callbacks without a page load.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun sdkPortalOpensOnlineWithItsTabsFollowsTheSelectedTabAndCloses() {
        RakutenReward.openSDKPortalWithoutResult()
        // The SDK only starts an intent from the host; Robolectric records it without launching
        // it, so the test builds the activity from it below.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(RakutenRewardSDKPortalActivity::class.java.name, started.component!!.className)

        val portal = Robolectric.buildActivity(RakutenRewardSDKPortalActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = portal.findViewById<TextView>(R.id.rakutenrewardportal_header_title)!!
        assertEquals(portal.getString(R.string.rakutenrewardsdk_tab_home), title.text.toString())
        // Tab index 0 is home; selecting index 1 must move the pager to page 1 and retitle the
        // header with the mission tab's name.
        assertEquals(4, portal.binding.tabLayout.tabCount)
        portal.binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, portal.binding.pager.currentItem)
        assertEquals(portal.getString(R.string.rakutenrewardsdk_tab_mission), title.text.toString())

        portal.findViewById<View>(R.id.rakutenreward_portalclose)!!.performClick()
        assertTrue(portal.isFinishing)
    }

    @Test
    fun theUnclaimedTabsSortButtonListsOldestFirstThenNewestFirstAgain() {
        answers["/claims/v3/app1/unclaimed"] = rewardJson("""{"content":[
            {"actionPointName":"Older visit","actionCode":"A1","pointsPerClaim":5,"unclaimedTimes":1,"achievedDate":"2024-03-01"},
            {"actionPointName":"Newer visit","actionCode":"A2","pointsPerClaim":5,"unclaimedTimes":1,"achievedDate":"2024-03-05"}]}""")
        RakutenReward.openSDKPortalWithoutResult()
        val portal = Robolectric.buildActivity(RakutenRewardSDKPortalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        portal.binding.tabLayout.getTabAt(2)!!.select()
        // A bound position 2 means the unclaimed list has arrived from the server and been laid
        // out.
        pumpUntil { portal.findViewById<RecyclerView>(R.id.rakutenreward_unclaimlist)?.findViewHolderForAdapterPosition(2) != null }
        val list = portal.findViewById<RecyclerView>(R.id.rakutenreward_unclaimlist)!!
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // the first mission row, under the header and the sort row
        fun first() = row(2).findViewById<TextView>(R.id.rakutenreward_unclaim_title)!!.text.toString()
        fun sort() = row(1).findViewById<TextView>(R.id.rakutenreward_unclaim_sort)!!
        assertEquals("Newer visit", first())
        // The label names the order a click switches to: with newest first it shows the old-first
        // text, and each click flips both the order and the label.
        assertEquals(portal.getString(R.string.rakutenrewardsdk_unclaim_sort_old), sort().text.toString())

        row(1).performClick()
        pumpUntil { first() == "Older visit" }
        assertEquals(portal.getString(R.string.rakutenrewardsdk_unclaim_sort_new), sort().text.toString())
        row(1).performClick()
        pumpUntil { first() == "Newer visit" }
        assertEquals(portal.getString(R.string.rakutenrewardsdk_unclaim_sort_old), sort().text.toString())
    }

    @Test
    fun theUnclaimedTabShowsTheEmptyMessageWhenALoadAfterAFailureFindsNone() {
        // The first unclaimed load fails; its error message is expected in the row at position 1,
        // which info() searches, returning null until that row is bound.
        answers["/claims/v3/app1/unclaimed"] = rewardJson("""{"errorCode":"SYS500"}""").setResponseCode(500)
        RakutenReward.openSDKPortalWithoutResult()
        val portal = Robolectric.buildActivity(RakutenRewardSDKPortalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        portal.binding.tabLayout.getTabAt(2)!!.select()
        val list = portal.findViewById<RecyclerView>(R.id.rakutenreward_unclaimlist)!!
        fun info(id: Int) = list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(id)
        pumpUntil { info(R.id.rakutenreward_error_message)?.visibility == View.VISIBLE }

        answers["/claims/v3/app1/unclaimed"] = rewardJson("""{"content":[]}""")
        portal.viewModel.loadUnclaimedMissions()
        pumpUntil { info(R.id.rakutenreward_info_message)?.visibility == View.VISIBLE }
        // The later empty success shows the info message and hides the error again, so the failed
        // load's state must not outlive it.
        assertEquals(View.GONE, info(R.id.rakutenreward_error_message)!!.visibility)
    }

    @Test
    fun theMissionsTabShowsTheErrorMessageWhenTheMissionsAnswerFails() {
        answers["/actions/v3/app1"] = rewardJson("""{"errorCode":"SYS500"}""").setResponseCode(500)
        RakutenReward.openSDKPortalWithoutResult()
        val portal = Robolectric.buildActivity(RakutenRewardSDKPortalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        portal.binding.tabLayout.getTabAt(1)!!.select()
        val list = portal.findViewById<RecyclerView>(R.id.rakutenreward_mission_list)!!
        // The error view is a sibling of the list in its parent, not a row; isShown is true only
        // when it and all its ancestors are visible.
        fun error() = (list.parent as View).findViewById<ViewGroup>(R.id.rakutenreward_error_message)
        pumpUntil { error()?.isShown == true }
        assertEquals(View.GONE, list.visibility)
        assertEquals(portal.getString(R.string.rakutenrewardsdk_error_message), (error()!!.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun theMissionsTabShowsAnUnfinishedMissionsProgressNotItsGoal() {
        // A1 stands at 2 of 5 steps, A2 at 0 of 1.
        answers["/actions/v3/app1"] = rewardJson("""{"content":[
            {"actionCode":"A1","name":"Shop","progress":2,"times":5,"reachedCap":false},
            {"actionCode":"A2","name":"Visit","progress":0,"times":1,"reachedCap":false}]}""")
        RakutenReward.openSDKPortalWithoutResult()
        val portal = Robolectric.buildActivity(RakutenRewardSDKPortalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        portal.binding.tabLayout.getTabAt(1)!!.select()
        val list = portal.findViewById<RecyclerView>(R.id.rakutenreward_mission_list)!!
        pumpUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2", row.findViewById<TextView>(R.id.rakutenreward_mission_progress_times)!!.text.toString())
        // a row that showed the one-step mission, reused for the five-step one as a scrolled list does
        val adapter = list.adapter as RakutenRewardMissionListRecyclerAdapter
        // ProgressBar keeps progress within its current max, so if the bar kept a max of 1 from
        // binding A2, setting 2 would read back as 1; reading 2 requires binding to set the max
        // before the progress.
        val reused = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(reused, 1)
        adapter.bindViewHolder(reused, 0)
        assertEquals(2, reused.itemView.findViewById<ProgressBar>(R.id.rakutenreward_mission_progress)!!.progress)
    }

    @Test
    fun adPortalLoadsTheMembersAdPageShowsTheErrorPageAndReloadsOnTheSdkLink() {
        val ad = Robolectric.buildActivity(RakutenRewardAdPortalActivity::class.java).setup().get()
        val webView = ad.binding.rakutenrewardsdkAdportalWebview
        val page = shadowOf(webView).lastLoadedUrl
        // The loaded page is the init-info adportalUrl plus query parameters, including the SDK
        // version and a signed-in flag; the page string doubles as the failure message.
        assertTrue(page, page.startsWith(server.url("/adportal").toString()) && page.contains("sdkversion=5.2.1") && page.contains("signin=true"))

        val client = shadowOf(webView).webViewClient
        // A failure of the main-frame request makes the client load the bundled error page from
        // the app's assets instead.
        client.onReceivedError(webView, request(page), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "offline"
        })
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("file:///android_asset/rewardsdk_error"))
        // The client consumes the custom-scheme reload link, returning true, and loads the
        // original portal URL again.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("rakuten-reward-sdk://reload:portal")))
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        ad.binding.rakutenrewardsdkAdportalGoportal.performClick()
        assertEquals(RakutenRewardSDKPortalActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        ad.binding.rakutenrewardAdportalClose.performClick()
        assertTrue(ad.isFinishing)
    }
}
