/*
 * Runs MainActivity under Robolectric against a MockWebServer that acts as the reward API. The
 * dispatcher records every request path, answers init-info with a points body and any action call
 * with achieved false, and returns 404 for anything else. setUp resets the SDK's lifecycle flag,
 * points its custom domain at the server, and sets an app code and a member token before any
 * activity is built; tearDown undoes the listener and domain. The SDK's calls finish on other
 * threads, so each test waits with pumpUntil, which keeps the main looper running while it polls.
 */
package jp.co.valvilio.cytevan.android

import android.os.Looper
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.RakutenRewardLifecycle
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** MainActivity's reward SDK hooks and listener, against a local reward API. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRewardTest {
    private val server = MockWebServer()
    /**
     * The dispatcher appends from the server's thread while pumpUntil reads on the test thread, so
     * the list must tolerate concurrent reads and writes.
     */
    private val paths = CopyOnWriteArrayList<String>()
    /**
     * Kept so tearDown can unregister the activity as a reward listener; stays null if a test
     * builds none.
     */
    private var activity: MainActivity? = null

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                return when {
                    // Paths are matched by substring, so the app code or any suffix after these
                    // prefixes still gets the canned answer.
                    request.path!!.contains("/auth/v3/init-info/") -> MockResponse().setBody("""{"currentPoints":120,"unclaimedPoints":1}""")
                    request.path!!.contains("/actions/v3/") -> MockResponse().setBody("""{"achieved":false}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // Resets the lifecycle object's private initialized flag by reflection, so this test's
        // MainActivity starts the SDK again rather than finding it already started.
        RakutenRewardLifecycle::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(RakutenRewardLifecycle, false)
        // server.url("/") gives the server's root with a trailing slash, so every SDK call lands
        // on the local dispatcher.
        RakutenRewardConfig.customDomain = server.url("/").toString()
        RewardSDKApiInfoModule.appCode = "app1"
        // No access token from an earlier test is reused; the start works only from the member
        // token set next.
        RakutenReward.clearAccessToken()
        RakutenReward.setRIdToken("member-token")
    }

    @After
    fun tearDown() {
        // Without this, a finished test's activity would stay in the SDK's listener list, and a
        // later contains check could see it.
        activity?.let { RakutenReward.removeRakutenRewardListener(it) }
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    /**
     * Polls for up to 10 s. Each pass runs the main looper's queued tasks, then sleeps 5 ms so
     * background threads can progress.
     */
    private fun pumpUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The condition is checked once more after the loop. On a timeout, the message lists the
        // recorded paths and the service's pending actions.
        assertTrue("timed out: $paths ${androidx.test.core.app.ApplicationProvider.getApplicationContext<CyteVanApplication>().appComponent.rewardSdkService.pendingActions}", condition())
    }

    @Test
    fun startingBringsTheSdkOnlineAndTheListenerReportsQueuedAndDailyActions() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<CyteVanApplication>()
        // No activity has started the SDK yet, so the action is held in pendingActions instead of
        // being sent.
        app.appComponent.rewardSdkService.reportAction(Constant.RewardActionCode.CHECK_HISTORY_EVERY_DAY) // offline: held
        assertEquals(1, app.appComponent.rewardSdkService.pendingActions.size)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity = it }

        assertTrue(RakutenReward.listeners.contains(main))
        assertEquals(main, RewardSDKActivityModule.getCurrentActivity())
        // The start itself reports the daily active action, which reaches the server under app
        // code app1.
        pumpUntil { paths.any { it.endsWith("/actions/v3/app1/ACTIVE_EVERY_DAY") } }
        assertEquals(RakutenRewardSDKStatus.ONLINE, RakutenReward.status)
        // Once the SDK is online, the action held before the start is sent, and the queue must
        // then be empty.
        pumpUntil { paths.any { it.endsWith("/actions/v3/app1/${Constant.RewardActionCode.CHECK_HISTORY_EVERY_DAY.code}") } }
        assertTrue(app.appComponent.rewardSdkService.pendingActions.isEmpty())
    }

    @Test
    fun theAppOpensThePortalWhenOnlineAndNotWhileConsentIsMissing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity = it }
        pumpUntil { RakutenReward.status == RakutenRewardSDKStatus.ONLINE }

        assertTrue(main.mainActivityViewModel.openRewardPortal())
        assertEquals(RakutenRewardSDKPortalActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Forcing the consent-missing status makes openRewardPortal return false and start
        // nothing.
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.USER_NOT_CONSENT)
        assertEquals(false, main.mainActivityViewModel.openRewardPortal())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
