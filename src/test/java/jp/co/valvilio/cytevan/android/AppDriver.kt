package jp.co.valvilio.cytevan.android

import android.content.Intent
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import crypto.MasterKeyStore
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import one.auth.PendingSession
import one.auth.Token
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the launcher as the host does and signs in as the ID SDK's answer does. */
internal object AppDriver {
    const val ARTIFACTS = """{"artifacts":{"tokens::exchange":[{"token":"ex-1","expiration":"2099-01-01T00:00:00Z"}],
        "cookie::ra":{"cookie":"ra-1"},"cookie::rz":{"cookie":"rz-1"},"cookie::rb":{"cookie":"rb-1"},
        "token::refresh":{"token":"refresh-2","expiration":"2099-01-01T00:00:00Z"}}}"""

    fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    /** Starts on the login screen and hands MainActivity the ID SDK's pending session: home shows. */
    fun startSignedIn(servers: LocalServers): ActivityController<MainActivity> {
        servers.artifacts = ARTIFACTS
        val controller = start()
        idleUntil { shown(controller.get()) is ProceedLoginFragment }
        signIn(controller)
        return controller
    }

    /**
     * Home as a member reaches it from the launcher: the splash routes once the local sign-in server has
     * answered, straight home with a stored session, else to the login screen, where the member signs in.
     */
    fun openHome(servers: LocalServers): ActivityController<MainActivity> {
        servers.artifacts = ARTIFACTS
        val controller = start()
        idleUntil { shown(controller.get()).let { it is ProceedLoginFragment || it is HomeFragment } }
        if (shown(controller.get()) is ProceedLoginFragment) signIn(controller)
        return controller
    }

    private fun signIn(controller: ActivityController<MainActivity>) {
        val activity = controller.get()
        val authManager = (activity.application as CyteVanApplication).appComponent.cache
        val claims = """{"sub":"u1","email":"u1@example.com","given_name":"Taro"}"""
        val idToken = "x." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".y"
        val pending = PendingSession(authManager.sessionRequest, Token("refresh-1", System.currentTimeMillis() + 3_600_000),
            idToken, MasterKeyStore.generateKeyPair(activity).kid)
        controller.newIntent(Intent(activity, MainActivity::class.java).setAction("OBLARIA_Service").putExtra("r10.pendingSession", pending))
        idleUntil { shown(controller.get()) is HomeFragment }
    }

    fun shown(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull()

    fun idle(ms: Long = 500) {
        for (i in 0 until ms / 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Runs the main looper until [done] holds; at most 20 s, as a loaded machine answers slowly. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("not reached", done())
    }
}
