/*
 * Opens the point history activity against a local reward API once the SDK has a member session,
 * and compares its list with the server's monthly totals. Set-up answers init-info and the mission
 * mapping, clears any stored access token, sets a token and waits for memberInfo to return a user.
 * The screen's history request is therefore made while logged in. One test answers with three
 * entries and checks the two rows shown, with formatted month and points. The other answers 500
 * and expects the error view in place of the list.
 */
package com.valvilio.gap.ads.mission_ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.pumpUntil
import com.valvilio.gap.ads.mission_core.rewardJson
import com.valvilio.gap.ads.mission_core.startRewardApi
import com.valvilio.gap.ads.mission_core.startRewardSdk
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPointActivity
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

/** The portal's point history screen against a local reward API. */
@RunWith(RobolectricTestRunner::class)
class PointHistoryScreenTest {
    private val server = MockWebServer()
    /**
     * Concurrent because the dispatcher thread reads it while each test adds its history answer.
     */
    private val answers = ConcurrentHashMap<String, MockResponse>()

    @Before
    fun setUp() {
        server.startRewardApi(answers)
        answers["/auth/v3/init-info/"] = rewardJson("""{"currentPoints":120,"unclaimedPoints":2}""")
        answers["/event/api/v3/missionmapping/"] = rewardJson("""{"eventMissionMapping":[]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startRewardSdk(host, server)
        // Clears any access token kept from an earlier test before the new id token is set.
        RakutenReward.clearAccessToken()
        RakutenReward.setRIdToken("token-1")
        var user: RakutenRewardUser? = null
        RakutenReward.memberInfo({ user = it }, null)
        // Only a success callback is given, so a set-up that fails does not settle early and
        // instead times out in pumpUntil.
        pumpUntil { user != null }
    }

    @After
    fun tearDown() {
        // Clears the shared domain so later tests do not reach this server once it is shut down.
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    @Test
    fun historyListsEachMonthsPointsAndTheCloseButtonLeaves() {
        // Three entries, one with a null month; the screen is expected to show only the two dated
        // ones.
        answers["/points/v3/history/all"] = rewardJson("""{"content":[{"month":"202403","points":1200},{"month":"202402","points":30},{"month":null,"points":5}]}""")
        val screen = Robolectric.buildActivity(RakutenRewardPointActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rakutenreward_pointhistory_list)!!
        // Rows arrive asynchronously, and waiting for a count of 2 also confirms that the
        // null-month entry was left out.
        pumpUntil { list.adapter!!.itemCount == 2 }
        // Measured and laid out by hand so the RecyclerView creates its child views; before a
        // layout pass getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val first = list.getChildAt(0)
        // Month 202403 must be shown as 2024/03, with the year and month split by a slash.
        assertEquals("2024/03", first.findViewById<TextView>(R.id.rakutenreward_pointhistory_month)!!.text.toString())
        // 1200 is expected with the default locale's grouping separator, for example 1,200, so the
        // expected text is formatted the same way.
        assertEquals(String.format("%,d", 1200), first.findViewById<TextView>(R.id.rakutenreward_pointhistory_point)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rakutenreward_pointhistory_error)!!.visibility)
        screen.findViewById<View>(R.id.rakutenreward_portalclose)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedHistoryShowsTheErrorInsteadOfTheList() {
        // A 500 answer makes the history load fail.
        answers["/points/v3/history/all"] = MockResponse().setResponseCode(500)
        val screen = Robolectric.buildActivity(RakutenRewardPointActivity::class.java).setup().get()
        val error = screen.findViewById<View>(R.id.rakutenreward_pointhistory_error)!!
        // The error view appears only after the failed request comes back, so the main looper is
        // pumped until it is visible.
        pumpUntil { error.visibility == View.VISIBLE }
        // The list is hidden entirely rather than left showing no rows.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rakutenreward_pointhistory_list)!!.visibility)
    }
}
