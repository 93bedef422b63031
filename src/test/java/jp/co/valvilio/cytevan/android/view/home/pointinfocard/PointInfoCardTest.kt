/*
 * Exercises the point info card on the home screen against a MockWebServer whose dispatcher routes
 * by path. The dispatcher records each v5/point_card request in cardRequests and answers it with
 * cardAnswer, hands out token-2 on /access_token, records auto-deposit posts in depositRequests
 * and answers 404 to everything else. openCard opens home through AppDriver, runs the looper for 3
 * s and then finds the card in HomeFragment's child manager by its canonical class name. Each test
 * changes cardAnswer or edits CARD before calling openCard. It then checks the recorded requests,
 * the visible texts, whether any texts overlap, or the dialogs that clicks open.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.FragmentPointInfoCardBinding
import app.soldelia.SoldeLiaHelper
import com.linecorp.apng.ApngDrawable
import api.RetrofitClient
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.dialog.PointTypeChangeDialogFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TermPointDetailsHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import accesstoken2.AccessTokenApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The point info card as the app opens it: the launcher, signed in on a local sign-in server, HomeFragment's
 * first card; its v5/point_card answered by a local server (RetrofitClient.baseUrl).
 */
@RunWith(RobolectricTestRunner::class)
class PointInfoCardTest {
    private val server = MockWebServer()
    private val signIn = LocalServers()
    /**
     * Both lists are filled on the server's dispatch thread, which is why the additions are
     * synchronized; the tests read them only after the looper has run.
     */
    private val cardRequests = mutableListOf<RecordedRequest>()
    private val depositRequests = mutableListOf<RecordedRequest>()
    /**
     * The dispatcher reads this on each card request, so a test that needs another answer sets it
     * before openCard; a reload after that point gets the same answer.
     */
    private var cardAnswer = MockResponse().setBody(CARD)

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/v5/point_card")) {
                    synchronized(cardRequests) { cardRequests += request }
                    cardAnswer
                } else if (request.path == "/access_token") MockResponse().setBody("""{"access_token":"token-2","issued_at":1}""")
                else if (request.path == "/v5/point_interest_auto_deposit") {
                    synchronized(depositRequests) { depositRequests += request }
                    MockResponse().setBody("""{"data":{"deposited_point":40,"auto_deposit_status":true}}""")
                } else MockResponse().setResponseCode(404)
        }
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
        // A token saved just now: the card asks for its data with it, without a refresh.
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
    }

    @After
    fun tearDown() {
        server.shutdown()
        signIn.shutdown()
    }

    /**
     * These three are set only by openCard, so any test that uses controller, activity or home
     * must call it first.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment

    /**
     * Runs ms / 100 rounds, each with 100 ms of looper time and a 10 ms real sleep: 2000 gives 20
     * rounds and 3000 gives 30; any remainder is dropped (250 gives 2), and under 100 nothing
     * runs.
     */
    private fun run(ms: Long = 2000) {
        repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
    }

    private fun openCard(): PointInfoCardFragment {
        controller = AppDriver.openHome(signIn)
        activity = controller.get()
        home = AppDriver.shown(activity) as HomeFragment
        run(3000)
        // If the tag is absent, the cast of null to the non-null type throws, so a missing card
        // fails here.
        return home.childFragmentManager.findFragmentByTag(PointInfoCardFragment::class.java.canonicalName)
            as PointInfoCardFragment
    }

    private fun texts(view: View): List<String> = textViews(view).map { it.text.toString() }

    /**
     * Unlike a plain walk, this stops at any view that is not VISIBLE, so GONE and INVISIBLE
     * subtrees add nothing. A view counts from its own flag and its ancestors' flags along the
     * walk.
     */
    private fun textViews(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The !! fails if the id is not in the card's layout; run(1000) gives the click's work and any
     * dialog it opens time to settle.
     */
    private fun click(card: PointInfoCardFragment, id: Int) {
        card.requireView().findViewById<View>(id)!!.performClick()
        run(1000)
    }

    @Test
    fun cardShowsPointsRankFundsFutureHistoryAndCentralSetting() {
        val card = openCard()

        // single() also asserts that opening the card made exactly one card call.
        val request = cardRequests.single()
        assertEquals("token-1", request.getHeader("Authorization"))
        assertEquals("true", request.requestUrl!!.queryParameter("needs_soldelia"))
        val shown = texts(card.requireView())
        // rank name, total (fixed 1,000 + term 300), term points, interest, point fund total,
        // future points, MNO points, the central setting's usage link
        for (text in listOf("Gold san", "1,300", "300", "40", "900", "700", "77", "Usage")) {
            assertTrue("$text in $shown", text in shown)
        }
    }

    @Test
    fun cardTextsDoNotStandOnOneAnother() {
        // points, rank, interest (granted: its spotlight shows), invest and future points answered
        val shown = textViews(openCard().requireView()).filter { it.text.isNotEmpty() }
        // Each box starts at the view's top-left on screen and spans the view's width and height.
        val boxes = shown.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        // Each pair is compared once (j > i); Rect.intersects needs a strict overlap, so views
        // whose edges only touch are not reported.
        val overlapping = boxes.indices.flatMap { i -> (i + 1 until boxes.size).filter { Rect.intersects(boxes[i], boxes[it]) }
            .map { "${shown[i].text} / ${shown[it].text}" } }
        // More than 20 non-empty visible texts must be present, so an empty or half-built card
        // cannot pass the overlap check with nothing to compare.
        assertTrue(shown.size > 20)
        assertEquals(emptyList<String>(), overlapping)
    }

    @Test
    fun grantAnimationIsAskedForUntilTheCardHasHandledIt() {
        // The quoted key is replaced by a grant_animation object followed by that same key, which
        // inserts the object just before future_point_summary.
        cardAnswer = MockResponse().setBody(CARD.replace(""""future_point_summary"""",
            """"grant_animation":{"state":"VISIBLE","point_type":{"available_points":{"animation_type":"HIGH_AVAILABLE_POINTS_ANIMATION"}}},"future_point_summary""""))
        val card = openCard()
        // The personalized modal has nothing to show (its call fails): the card plays (or skips) its grant animation.
        assertTrue("1,300" in texts(card.requireView()))

        // Back on the screen, the card reloads without asking for the animation again.
        controller.pause().stop().start().resume()
        run(1000)
        // The first call asks with needs_soldelia=true and the reload after resume asks with
        // false; the list also asserts that exactly two card calls were made.
        assertEquals(listOf("true", "false"), cardRequests.map { it.requestUrl!!.queryParameter("needs_soldelia") })
    }

    @Test
    fun auraShowsOverTheTotalPointsWhileItPlays() {
        // The !! fails if the card's view was not created through data binding.
        val binding = DataBindingUtil.getBinding<FragmentPointInfoCardBinding>(openCard().requireView())!!
        val aura = ApngDrawable.decode(activity.resources, R.raw.aura_twinkle)
        // The helper is called directly, so this checks the aura alone, without waiting for the
        // card to start it.
        SoldeLiaHelper().showAuraAnimation(binding.totalPointView.tvTotalPoint, aura, binding.ivTotalPointAnim, binding.pointInfoViewModel!!)
        run(500)
        // Identity (===) is checked, so the image view must hold this very decoded drawable, not
        // an equal one.
        assertTrue(aura.isRunning && binding.ivTotalPointAnim.isShown && binding.ivTotalPointAnim.drawable === aura)
    }

    @Test
    fun failedCallShowsTheCardsErrorState() {
        // Every card call answers 500, including the retries counted below.
        cardAnswer = MockResponse().setResponseCode(500)
        val card = openCard()

        // one call and its two retries, then the card leaves its shimmer with the error text
        assertEquals(3, cardRequests.size)
        val shown = texts(card.requireView())
        assertTrue(shown.toString(), card.getString(R.string.point_error_text) in shown)
    }

    @Test
    fun answerWithoutPointSummaryStillShowsTheCard() {
        // The key is renamed so that point_summary is missing; the rank name and the MNO points
        // come from other sections and are still expected.
        cardAnswer = MockResponse().setBody(CARD.replace(""""point_summary":""", """"other_summary":"""))
        val card = openCard()

        val shown = texts(card.requireView())
        assertTrue(shown.toString(), "Gold san" in shown && "77" in shown)
    }

    @Test
    fun cardClicksOpenTermPointDetailsTutorialAndPointTypeDialogs() {
        val card = openCard()

        // The details modal lands in the activity's fragment manager, while the tutorial and the
        // point-type dialog land in home's child manager. 120 and 180 are CARD's within-one-month
        // and after-one-month expiry totals.
        click(card, R.id.cl_term_point)
        val details = activity.supportFragmentManager.fragments.filterIsInstance<TermPointDetailsHalfModalFragment>().single()
        val detailTexts = texts(details.requireView())
        assertTrue(detailTexts.toString(), "120" in detailTexts && "180" in detailTexts)
        details.dismiss()

        click(card, R.id.iv_central_setting_help)
        val tutorial = home.childFragmentManager.findFragmentByTag(TutorialModalFragment::class.java.canonicalName) as DialogFragment
        assertTrue(texts(tutorial.requireView()).toString(), "How it works" in texts(tutorial.requireView()))

        click(card, R.id.cl_big_total_point)
        assertTrue(home.childFragmentManager.findFragmentByTag("PointTypeChangeFragment") is PointTypeChangeDialogFragment)
    }

    @Test
    fun interestNeverUsedOpensTheTorviDexHalfModalWhoseDepositTapSendsTheSetting() {
        // point_interest is cut out of the fund breakdown, the case this test treats as interest
        // never used.
        cardAnswer = MockResponse().setBody(CARD.replace(""","point_interest":{"point":40}""", ""))
        // The token refresh is pointed at this server, so the deposit call carries the token-2
        // that /access_token returns.
        AccessTokenApi.accessTokenUrl = server.url("/access_token").toString()
        val card = openCard()

        click(card, R.id.point_interest_invest_view)
        val modal = activity.supportFragmentManager.fragments.filterIsInstance<TorviDexPointInterestHalfModalFragment>().single()
        assertTrue(modal.dialog!!.isShowing)

        // the deposit tap: the setting goes out with the refreshed token; its answer closes the modal and the card reloads
        modal.binding!!.actionView.extraredDepositLayout.performClick()
        // Waits until the modal is detached and a second card call has arrived.
        AppDriver.idleUntil { !modal.isAdded && cardRequests.size >= 2 }
        val deposit = depositRequests.single()
        // Checks the method, the Authorization header and the auto-deposit-use header of the one
        // deposit request.
        assertEquals(listOf("POST", "token-2", "true"), listOf(deposit.method, deposit.getHeader("Authorization"), deposit.getHeader("auto-deposit-use")))
        assertFalse(modal.isAdded)
        assertEquals(2, cardRequests.size)
    }

    companion object {
        /**
         * The figures the tests look for come from here: fixed 1000 and term 300 give the 1,300
         * total; fund 900, interest 40, future 700, MNO 77, and expiry totals 120 and 180.
         */
        const val CARD = """{"request_time":"t","request_id":"r1","data":{
"point_summary":{"fixed_std_point":1000,"term_point":300,
 "point_fund_details":{"state":"VISIBLE","total_point_fund":900,"breakdown":{"point_investment":{"point":500},"point_interest":{"point":40}}},
 "term_point_expiry_details":{"within_one_month":{"total":{"amount":120},"breakdown":[{"expiry_date":"2026-12-31","amount":120}]},
  "after_one_month":{"total":{"amount":180},"breakdown":[{"expiry_date":"2027-02-28","amount":180}]}}},
"member_rank_summary":{"rank":3,"rank_name":"Gold"},
"future_point_summary":{"future_granted_point":700},
"central_setting":{"state":"VISIBLE","title":{"text":"Point settings","text_color":"#000000"},
 "tutorial_modal":{"icon_url":"","content":{"image_url":"","text":"How it works","call_to_action_text":"Got it"}},
 "point_usage_settings_link":{"text":"Usage","link":"https://portal.example/usage"},
 "services":[{"service":"SHOPPING"},{"service":"POINT_INVEST"},{"service":"POINT_INTEREST"}]},
"mno_granted_point":{"state":"VISIBLE","point_breakdown":[{"label":"Diamond","point":77}],"detail_image_url":"https://img.example/m.png",
 "panda_detail_image_url":"https://img.example/p.png","tutorial":{"text":"About MNO","link_url":"https://portal.example/mno"}}}}"""
    }
}
