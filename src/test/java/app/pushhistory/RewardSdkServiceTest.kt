/*
 * Robolectric tests that run the reward SDK against a `MockWebServer` and drive it through the
 * app's `RewardActionQueue`. The server answers only the init-info path, with 120 current and 4
 * unclaimed points, and returns 404 for anything else. The log and tracker dependencies are
 * dynamic proxies. The log proxy records each called method's name so a test can tell that
 * something was logged, and the tracker proxy ignores each call. `goOnline` asks for member info,
 * then waits until the SDK reports ONLINE and the server has seen at least two requests.
 */
package app.pushhistory

import android.os.Looper
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import app.logging.LogDelegate
import app.logging.LogService
import app.rat.RatTracker
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.pumpUntil
import com.valvilio.gap.ads.mission_core.startRewardSdk
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import jp.co.valvilio.cytevan.android.common.Constant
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
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The app's reward service (RewardActionQueue) handing the member's token and cookies to the SDK, opening the portal and signing out. */
@RunWith(RobolectricTestRunner::class)
class RewardSdkServiceTest {
    private val server = MockWebServer()
    private lateinit var host: FragmentActivity
    private lateinit var service: RewardActionQueue
    private val logged = mutableListOf<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                if (request.path!!.contains("/auth/v3/init-info/")) MockResponse().setBody("{\"currentPoints\":120,\"unclaimedPoints\":4}")
                else MockResponse().setResponseCode(404)
        }
        server.start()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startRewardSdk(host, server)
        // Each proxied call appends the method's name to `logged` and returns null.
        val log = Proxy.newProxyInstance(LogService::class.java.classLoader, arrayOf(LogService::class.java)) { _, m, _ ->
            logged += m.name; null
        } as LogService
        val rat = Proxy.newProxyInstance(RatTracker::class.java.classLoader, arrayOf(RatTracker::class.java)) { _, _, _ -> null } as RatTracker
        service = RewardActionQueue(host, LogDelegate(log), rat)
    }

    @After
    fun tearDown() {
        RakutenRewardConfig.customDomain = null
        server.shutdown()
    }

    private fun goOnline() {
        var user: RakutenRewardUser? = null
        RakutenReward.memberInfo({ user = it }, null)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, idling the main looper and sleeping 5 ms each round, until
        // the member-info callback delivers a user.
        while (user == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
        assertEquals(RakutenRewardSDKStatus.ONLINE, RakutenReward.status)
        pumpUntil { server.requestCount >= 2 } // going online also fetches the mission mapping
    }

    @Test
    fun tokenAndCookiesReachTheSdkAndThePortalTheAppOpens() {
        // Token and cookies reach the service before the SDK goes online, and the first recorded
        // request must carry that token in Authorization.
        service.setRewardIdToken("member-token")
        service.setRewardCookie("rz-1")
        RpCookieListener(service).onGetRpFinished("rp-1", null)
        goOnline()
        assertEquals("member-token", server.takeRequest(1, TimeUnit.SECONDS)!!.getHeader("Authorization"))

        service.open()
        // `open` starts the portal activity. Building that activity from the captured intent runs
        // its setup, after which the platform `CookieManager` holds the Rz and Rp values set
        // above.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(RakutenRewardSDKPortalActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(RakutenRewardSDKPortalActivity::class.java, started).setup()
        val cookies = CookieManager.getInstance().getCookie("https://rewards.example")
        assertTrue(cookies, cookies.contains("Rz=rz-1") && cookies.contains("Rp=rp-1"))

        // a failed Rp fetch is logged and sets nothing
        val before = logged.size
        // A non-null second argument marks the Rp fetch as failed: at least one log call follows
        // and the cached Rp stays empty.
        RpCookieListener(service).onGetRpFinished("rp-2", "no cookie")
        assertTrue(logged.size > before)
        assertEquals("", com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule.cachedRp)
    }

    @Test
    fun signOutEndsTheSessionSoActionsWaitAndThePortalStaysShut() {
        // Here the token is set directly on the SDK rather than through the service, before going
        // online.
        RakutenReward.setRIdToken("member-token")
        goOnline()
        service.logout()

        // After logout the token is empty, the status is OFFLINE, and the unclaimed count drops to
        // 0 from the 4 the server reported.
        assertEquals("", RakutenReward.token)
        assertEquals(RakutenRewardSDKStatus.OFFLINE, RakutenReward.status)
        assertEquals(0, RakutenReward.user.unclaimed)
        val before = server.requestCount
        // While offline, the reported action is queued rather than sent, leaving exactly one
        // pending action.
        service.reportAction(Constant.RewardActionCode.CHECK_HISTORY_EVERY_DAY)
        assertEquals(1, service.pendingActions.size)
        service.open()
        // Even after the main looper is idled, `open` starts no activity and the server sees no
        // new request.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(before, server.requestCount)
    }
}
