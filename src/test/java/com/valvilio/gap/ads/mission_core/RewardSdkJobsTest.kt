package com.valvilio.gap.ads.mission_core

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardBrowserActivity
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardExternalJumpActivity
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.ui.achieved.ModalOverlay
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.lang.reflect.Proxy
import app.logging.LogDelegate
import app.logging.LogService
import app.pushhistory.RewardActionQueue
import app.rat.RatTracker
import jp.co.valvilio.cytevan.android.common.Constant

/** The reward SDK's jobs as the app drives them, against a local reward API. */
@RunWith(RobolectricTestRunner::class)
class RewardSdkJobsTest {
    private val server = MockWebServer()
    private val answers = ConcurrentHashMap<String, MockResponse>()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server.startRewardApi(answers)
        answers["/auth/v3/init-info/"] = rewardJson("""{"currentPoints":120,"unclaimedPoints":2}""")
        answers["/event/api/v3/missionmapping/"] = rewardJson("""{"eventMissionMapping":[]}""")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startRewardSdk(activity, server)
        RakutenReward.clearAccessToken()
        RakutenReward.setRIdToken("token-1")
    }

    @After
    fun tearDown() {
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    private fun goOnline() {
        var user: RakutenRewardUser? = null
        RakutenReward.memberInfo({ user = it }, null)
        pumpUntil { user != null }
    }

    @Test
    fun memberInfoBringsTheSdkOnlineAndFeedsTheDrawerBadge() {
        val statuses = mutableListOf<RakutenRewardSDKStatus>()
        val listener = object : RakutenRewardListener {
            override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) { statuses += status }
            override fun onUserUpdated(user: RakutenRewardUser) {}
            override fun onUnclaimedAchievement(achievement: MissionAchievementData) {}
            override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) {}
        }
        RakutenReward.addRakutenRewardListener(listener)
        goOnline()
        RakutenReward.removeRakutenRewardListener(listener)

        assertEquals(RakutenRewardSDKStatus.ONLINE, RakutenReward.getStatus())
        assertTrue(statuses.contains(RakutenRewardSDKStatus.ONLINE))
        assertEquals(2, RakutenReward.user.unclaimed)
        val request = server.takeRequest()
        assertEquals("/RWDSDK/rpg-api/auth/v3/init-info/app1", request.path)
        assertEquals("token-1", request.getHeader("Authorization"))
    }

    @Test
    fun logActionReportsTheActionSignedAndShowsTheAchievedModal() {
        goOnline()
        answers["/actions/v3/"] = rewardJson(
            """{"achieved":true,"member":{"unclaimed":3},
               "mission":{"name":"Daily visit","actionCode":"DAILY","point":5,"unclaimed":1,"notificationtype":"MODAL"}}"""
        )
        var done = false
        RakutenReward.logAction("DAILY", onSuccess = { done = true }, onError = null)
        pumpUntil { done }

        val request = generateSequence { server.takeRequest() }.first { it.path!!.contains("/actions/v3/") }
        assertEquals("/RWDSDK/rpg-api/actions/v3/app1/DAILY", request.path)
        assertNotNull(request.getHeader("X-RakutenRewardPayload"))
        assertEquals(3, RakutenReward.user.unclaimed)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is ModalOverlay })
    }

    @Test
    fun rejectedTokenExpiresTheSession() {
        goOnline()
        answers["/actions/v3/"] = MockResponse().setResponseCode(401)
        var error: RakutenRewardAPIError? = null
        RakutenReward.logAction("DAILY", onSuccess = null, onError = { error = it })
        pumpUntil { error != null }

        assertEquals(RakutenRewardAPIError.TOKENEXPIRE, error)
        assertEquals(RakutenRewardSDKStatus.TOKENEXPIRED, RakutenReward.status)
    }

    @Test
    fun claimShowsTheClaimDialogAndClosesItOnSuccess() {
        goOnline()
        answers["/claims/v3/"] = rewardJson("""{"actionCode":"DAILY","pointClaimed":5,"enableMissionAd":false}""")
        var claimed: MissionAchievementData? = null
        val mission = MissionAchievementData(name = "Daily visit", action = "DAILY", point = 5, unclaimed = 1, achievedDate = Date())
        mission.claim({ claimed = it }, null)
        pumpUntil { activity.supportFragmentManager.findFragmentByTag("MissionClaim") != null }
        pumpUntil { claimed != null }

        assertEquals(RakutenRewardClaimStatus.SUCCESS, RewardSDKActivityModule.getClaimFlow()?.findClaimView()?.status)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("MissionClaim")?.isAdded?.takeIf { it })
    }

    @Test
    fun miniBrowserOpensTheAddressAndCloses() {
        UIHelper.openMiniBrowser(activity, "https://help.example.test/faq")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RakutenRewardBrowserActivity::class.java.name, started.component?.className)

        val browser = Robolectric.buildActivity(RakutenRewardBrowserActivity::class.java, started).setup().get()
        val webView = browser.findViewById<android.webkit.WebView>(R.id.rakutenreward_browser_webview)!!
        assertEquals("https://help.example.test/faq", shadowOf(webView).lastLoadedUrl)
        browser.findViewById<android.view.View>(R.id.rakutenreward_browser_close)!!.performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun externalJumpHandsTheAddressToAnotherApp() {
        val intent = RakutenRewardExternalJumpActivity.newIntent(activity, "sdkbrowser:https://shop.example.test/item")
        val jump = Robolectric.buildActivity(RakutenRewardExternalJumpActivity::class.java, intent).create().get()

        val viewIntent = shadowOf(jump).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewIntent.action)
        assertEquals(Uri.parse("https://shop.example.test/item"), viewIntent.data)
        assertTrue(jump.isFinishing)
    }

    private inline fun <reified T> inert(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun appActionQueueHoldsActionsUntilOnlineThenReportsThem() {
        val queue = RewardActionQueue(activity, LogDelegate(inert<LogService>()), inert<RatTracker>())
        queue.reportAction(Constant.RewardActionCode.ACTIVE_EVERY_DAY)
        assertEquals(1, queue.pendingActions.size)

        goOnline()
        answers["/actions/v3/"] = rewardJson("""{"achieved":false}""")
        val before = server.requestCount
        queue.flushQueue()
        pumpUntil { server.requestCount > before }
        val paths = generateSequence { server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS) }.map { it.path }.toList()
        assertTrue(paths.contains("/RWDSDK/rpg-api/actions/v3/app1/ACTIVE_EVERY_DAY"))

        answers["/actions/v3/"] = MockResponse().setResponseCode(500)
        queue.reportAction(Constant.RewardActionCode.ACTIVE_EVERY_DAY)
        pumpUntil { queue.pendingActions.size == 1 }
    }

    @Test
    fun imageDownloadLeavesNoWorkerThreadRunning() {
        answers["/icon.png"] = MockResponse().setBody("icon")
        val before = Thread.getAllStackTraces().keys
        var done = false
        ImageDownload.getDrawable(activity.resources, server.url("/icon.png").toString(), { done = true }, { done = true })
        pumpUntil { done }

        val workers = Thread.getAllStackTraces().keys.filter { it !in before && it.name.startsWith("RunaSDK-") }
        workers.forEach { it.join(5_000) }
        assertEquals(emptyList<String>(), workers.filter { it.isAlive }.map { it.name })
    }
}
