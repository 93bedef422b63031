package jp.co.valvilio.cytevan.android

import android.content.Context
import jp.co.valvilio.cytevan.android.AppDriver.idleUntil
import jp.co.valvilio.cytevan.android.AppDriver.shown
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher's start: the splash asks the sign-in server about the session and routes on. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var servers: LocalServers

    @Before
    fun setUp() {
        servers = LocalServers()
        MemoryKeyStore.install()
    }

    @After
    fun tearDown() = servers.shutdown()

    @Test
    fun firstStartShowsTheLoginScreenSigningInOpensHomeAndTheNextStartGoesHome() {
        val first = AppDriver.startSignedIn(servers)
        val prefs = first.get().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        assertEquals("ex-1", prefs.getString("user_exchange_token", null))
        assertEquals("Taro", prefs.getString("given_name", null))
        first.pause().stop().destroy()

        // The stored session is found (and refreshed) at the next start: the splash routes straight home.
        val next = AppDriver.start()
        idleUntil { shown(next.get()) is HomeFragment }
        val paths = (0 until servers.server.requestCount).map { servers.server.takeRequest().path!! }
        assertEquals(paths.toString(), 3, paths.count { it.startsWith("/artifacts") })
    }

    @Test
    fun anUnreachableSignInServerShowsTheErrorScreenAndReloadRecovers() {
        servers.signInDown = true
        val app = AppDriver.start()
        idleUntil { shown(app.get()) is LoginErrorFragment }

        servers.signInDown = false
        ((shown(app.get()) as LoginErrorFragment).binding.reloadButton as android.view.View).performClick()
        idleUntil { shown(app.get()) is ProceedLoginFragment }
    }
}
