/*
 * Walks the point-exchange screens in order against a local reward API: the select grid, the
 * amount screen, the failed screen and the success screen's return. Robolectric does not chain
 * activities, so each started intent is read from the starting activity's shadow and built into
 * the next activity by hand, and results are fed back with receiveResult. The exchange endpoint's
 * answer is swapped during the test, first to a 400 refusal and then to a success, so one amount
 * screen drives both outcomes. The view model is read to confirm that an amount above the balance
 * never starts a request.
 */
package com.valvilio.gap.ads.mission_ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.pumpUntil
import com.valvilio.gap.ads.mission_core.startRewardApi
import com.valvilio.gap.ads.mission_core.startRewardSdk
import com.valvilio.gap.ads.mission_core.rewardJson
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_ui.api.activity.pointexchange.RakutenRewardPointExchangeActivity
import com.valvilio.gap.ads.mission_ui.api.activity.pointexchange.RakutenRewardPointExchangeFailedActivity
import com.valvilio.gap.ads.mission_ui.api.activity.pointexchange.RakutenRewardPointExchangeSelectActivity
import com.valvilio.gap.ads.mission_ui.api.activity.pointexchange.RakutenRewardPointExchangeSuccessActivity
import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeViewModel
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

/** The point-exchange flow (select, exchange, failure, and the success screen's return), against a local reward API. */
@RunWith(RobolectricTestRunner::class)
class PointExchangeFlowTest {
    private val server = MockWebServer()
    /**
     * Concurrent because the server's dispatcher thread reads it while the test replaces the
     * exchange answer.
     */
    private val answers = ConcurrentHashMap<String, MockResponse>()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server.startRewardApi(answers)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startRewardSdk(host, server)
        RakutenReward.setRIdToken("token-1")
    }

    @After
    fun tearDown() {
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    @Test
    fun exchangeSelectsRakutenPointsChecksTheAmountAndShowsTheServersRefusal() {
        // A request to the exchangeable path also contains the shorter exchange key; the
        // longest-match rule makes it get this answer, which sets the balance of 300 the amount
        // screen checks against.
        answers["/points/v3/exchangeable"] = rewardJson("""{"availablePoints":300}""")
        answers["/points/v3/exchange"] = rewardJson("""{"errorCode":"EX1002"}""").setResponseCode(400)
        val select = Robolectric.buildActivity(RakutenRewardPointExchangeSelectActivity::class.java).setup().get()
        val grid = select.findViewById<RecyclerView>(R.id.grid_recycler_view)!!
        // The grid is measured and laid out by hand at 1080x1920 so that view holders for
        // positions 0 and 1 exist; without a layout pass findViewHolderForAdapterPosition returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rakutenreward_point_dst_cardview)!!.performClick()
        assertEquals(null, shadowOf(select).nextStartedActivityForResult) // cashback is listed but closed
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rakutenreward_point_dst_cardview)!!.performClick()
        val toExchange = shadowOf(select).nextStartedActivityForResult
        // The picker starts the amount screen for result with request code 1000, and later gets
        // 1002 back under that same intent.
        assertEquals(1000, toExchange.requestCode)
        // Cleared so later reads of the picker's shadow cannot return this intent again.
        shadowOf(select).clearNextStartedActivities()

        val exchange = Robolectric.buildActivity(RakutenRewardPointExchangeActivity::class.java, toExchange.intent).setup().get()
        // The same owner as the activity, so this returns the activity's own view model and its
        // showIndicate state.
        val model = ViewModelProvider(exchange)[PointExchangeViewModel::class.java]
        fun tap(id: Int) = exchange.findViewById<View>(id)!!.performClick()
        fun shown(id: Int) = exchange.findViewById<TextView>(id)!!.text.toString()
        // Waits until the exchangeable answer reaches the balance label before anything is tapped.
        pumpUntil { shown(R.id.rakutenreward_current_point_label) == "300" }
        tap(R.id.rakutenreward_btn_plus_thousand)
        tap(R.id.rakutenreward_btn_submit) // 1000 > 300: nothing is sent
        // showIndicate staying false shows that the refused submit started no request.
        assertEquals(false, model.showIndicate.value)
        tap(R.id.rakutenreward_btn_clear)
        // After clearing, two hundreds and one ten give 100 + 100 + 10 = 210, which is under the
        // balance of 300.
        listOf(R.id.rakutenreward_btn_plus_hundred, R.id.rakutenreward_btn_plus_hundred, R.id.rakutenreward_btn_plus_ten).forEach { tap(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("210", shown(R.id.rakutenreward_point_exchange_points))
        tap(R.id.rakutenreward_btn_submit)

        var failed: android.content.Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null intent is kept in
        // failed instead of being polled away.
        pumpUntil { (failed ?: shadowOf(exchange).nextStartedActivity.also { failed = it }) != null }
        // last() keeps the final recorded request, which is the exchange POST that just ran.
        val sent = generateSequence { server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS) }.last()
        assertEquals("POST", sent.method)
        // The body carries the amount as point 210 and the destination picked at position 0 as dst
        // TWN.
        assertTrue(sent.body.readUtf8().let { it.contains("\"point\":210") && it.contains("\"dst\":\"TWN\"") })
        // The 400 answer with errorCode EX1002 must lead to the failed screen, whose title below
        // is the overpoint string.
        assertEquals(RakutenRewardPointExchangeFailedActivity::class.java.name, failed!!.component!!.className)
        // Built by hand from the recorded intent, because Robolectric does not launch the
        // activities a screen starts.
        val screen = Robolectric.buildActivity(RakutenRewardPointExchangeFailedActivity::class.java, failed).setup().get()
        assertEquals(screen.getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error_overpoint_title),
            screen.findViewById<TextView>(R.id.rakutenreward_pointexhange_error_title)!!.text.toString())
        screen.findViewById<View>(R.id.rakutenreward_portalclose)!!.performClick()
        assertTrue(screen.isFinishing)

        // an exchange that goes through closes the amount screen and the picker once its success screen returns
        answers["/points/v3/exchange"] = rewardJson("""{"availablePoints":90,"exchangedPoints":210}""")
        // Clears the failed screen's intent so the poll below sees only what this second submit
        // starts.
        shadowOf(exchange).clearNextStartedActivities()
        // Submits the same 210 again, now answered with a success body.
        tap(R.id.rakutenreward_btn_submit)
        var forResult: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Polls the for-result starts this time, because the success screen is started for result
        // rather than plainly.
        pumpUntil { (forResult ?: shadowOf(exchange).nextStartedActivityForResult.also { forResult = it }) != null }
        assertEquals(1001, forResult!!.requestCode)
        val success = forResult!!.intent
        assertEquals(RakutenRewardPointExchangeSuccessActivity::class.java.name, success.component!!.className)
        // exchangedPoints from the answer, 210, is passed on under the same extra key the success
        // screen reads in MissionUiJobsTest.
        assertEquals(210, success.getIntExtra("rakutenreward_point_exchanged", 0))
        // Even a RESULT_CANCELED from the success screen, returned under request 1001, makes the
        // amount screen set result 1002 for its own caller.
        shadowOf(exchange).receiveResult(success, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(1002, shadowOf(exchange).resultCode)
        // Feeding 1002 back to the picker under its request-1000 intent makes the picker finish as
        // well, so both screens close together.
        shadowOf(select).receiveResult(toExchange.intent, 1002, null)
        assertTrue(exchange.isFinishing && select.isFinishing)
    }
}
