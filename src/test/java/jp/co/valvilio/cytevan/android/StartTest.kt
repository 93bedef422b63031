package jp.co.valvilio.cytevan.android

import android.content.Context
import android.view.WindowManager
import jp.co.valvilio.cytevan.android.AppDriver.idle
import jp.co.valvilio.cytevan.android.AppDriver.idleUntil
import jp.co.valvilio.cytevan.android.AppDriver.shown
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The launcher's start: the splash asks the sign-in server about the session and routes on. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var servers: LocalServers

    @Before
    fun setUp() {
        servers = LocalServers()
    }

    @After
    fun tearDown() = servers.shutdown()

    @Test
    fun firstStartShowsTheLoginScreenSigningInOpensHomeAndTheNextStartGoesHome() {
        // "Log in": the browser's redirect brings a code, which the app exchanges at the token endpoint.
        val first = AppDriver.startSignedIn(servers)
        assertTrue(paths().contains("/token"))
        val prefs = first.get().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        assertEquals("ex-1", prefs.getString("user_exchange_token", null))
        assertEquals("Taro", prefs.getString("given_name", null))
        first.pause().stop().destroy()

        // The stored session is found (and refreshed) at the next start: the splash routes straight home.
        val next = AppDriver.start()
        idleUntil { shown(next.get()) is HomeFragment }
        assertTrue(paths().contains("/artifacts"))
    }

    /** The paths the local servers were asked since the last call. */
    private fun paths(): List<String> =
        generateSequence { servers.server.takeRequest(100, TimeUnit.MILLISECONDS)?.path }.toList()

    @Test
    fun aRefusedExchangeOfTheNewSessionEndsOnTheLoginErrorScreen() {
        // The artifact endpoint refuses the session that the code was exchanged for (401).
        servers.artifacts = null
        val app = AppDriver.start()
        idleUntil { shown(app.get()) is ProceedLoginFragment }
        AppDriver.signIn(app) { shown(app.get()) is LoginErrorFragment }
        val asked = paths()
        assertTrue(asked.toString(), asked.indexOf("/token") in 0 until asked.indexOf("/artifacts"))
    }

    @Test
    fun logInWithNoBrowserShowsTheErrorScreenWhoseReloadCanBeTapped() {
        // No browser is installed: "Log in" ends on the error screen.
        val app = AppDriver.start()
        idleUntil { shown(app.get()) is ProceedLoginFragment }
        val logIn = (shown(app.get()) as ProceedLoginFragment).proceedBinding.actionButton
        idleUntil { logIn.isEnabled }
        logIn.performClick()
        idleUntil { shown(app.get()) is LoginErrorFragment }

        assertEquals(0, app.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ((shown(app.get()) as LoginErrorFragment).binding.reloadButton as android.view.View).performClick()
        idleUntil { shown(app.get()) is ProceedLoginFragment }

        // Back, as Android sends it: the app leaves, and the error screen does not come back.
        app.get().onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shown(app.get()).toString(), app.get().isFinishing)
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
