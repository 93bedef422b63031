package jp.co.valvilio.cytevan.android

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import app.webview.UrlNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.valvilio.tech.mobile.push.PushTestSupport
import jp.co.valvilio.cytevan.android.view.ScreenHost
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Starts the launcher as the host does and signs in as a member does. */
internal object AppDriver {
    const val ARTIFACTS = """{"artifacts":{"tokens::exchange":[{"token":"ex-1","expiration":"2099-01-01T00:00:00Z"}],
        "cookie::ra":{"cookie":"ra-1"},"cookie::rz":{"cookie":"rz-1"},"cookie::rb":{"cookie":"rb-1"},
        "token::refresh":{"token":"refresh-2","expiration":"2099-01-01T00:00:00Z"}}}"""

    fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    /** Starts on the login screen and signs in as a member does ([signIn]): home shows. */
    fun startSignedIn(servers: LocalServers): ActivityController<MainActivity> {
        servers.artifacts = ARTIFACTS
        val controller = start()
        idleUntil { shown(controller.get()) is ProceedLoginFragment }
        signIn(controller) { shown(controller.get()) is HomeFragment }
        return controller
    }

    /**
     * From the process start to a member's home ([startSignedIn]), with the manifest's push domains on the local
     * server ([LocalServers] answers the push server's calls), where the home registers for push by itself. The host
     * has no Play services: the FCM token is a stand-in, and a test answers their availability check with the shadow
     * HomeOverlaysTest.PlayServicesPresent.
     */
    fun startSignedInWithPushServer(servers: LocalServers): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the push server's domains are the manifest's settings that the push SDK's provider reads
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.run {
            putString("com.valvilio.tech.mobile.push.RaeDomain", servers.server.url("/").toString())
            putString("com.valvilio.tech.mobile.push.ApicDomain", servers.server.url("/apic/").toString())
        }
        ProcessStart.createProviders(servers.server.url("/").toString())
        PushTestSupport.useFixedTokenOnStartedSdk(app)
        ScreenHost.online(true)
        return startSignedIn(servers)
    }

    /**
     * Home as a member reaches it from the launcher: the splash routes once the local sign-in server has
     * answered, straight home with a stored session, else to the login screen, where the member signs in.
     */
    fun openHome(servers: LocalServers): ActivityController<MainActivity> {
        servers.artifacts = ARTIFACTS
        val controller = start()
        idleUntil { shown(controller.get()).let { it is ProceedLoginFragment || it is HomeFragment } }
        if (shown(controller.get()) is ProceedLoginFragment) signIn(controller) { shown(controller.get()) is HomeFragment }
        return controller
    }

    /**
     * Taps "Log in" and plays the host and the browser until [done]: the browser opens the sign-in
     * server's authorization page, whose redirect with a code it hands back to the app as a VIEW
     * intent (AppAuth's RedirectUriReceiverActivity takes it); the app exchanges the code at the
     * token endpoint and hands MainActivity the session.
     */
    fun signIn(main: ActivityController<MainActivity>, done: () -> Boolean) {
        val context = main.get().application
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        shadowOf(context.packageManager).run {
            installPackage(PackageInfo().apply {
                packageName = browser.packageName
                applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature("00"))
            })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http"); addDataScheme("https")
            })
        }
        // A plain browser: it offers no custom-tabs service.
        shadowOf(context).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        // "Log in" is enabled once the login screen's session check has answered.
        val logIn = (shown(main.get()) as ProceedLoginFragment).proceedBinding.actionButton
        idleUntil { logIn.isEnabled }
        logIn.performClick()
        val activities = mutableMapOf<String, ActivityController<*>>(MainActivity::class.java.name to main)
        val host = shadowOf(context)
        var startId = 0
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            host.nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(type, intent).create().startCommand(0, ++startId)
            }
            val intent = host.nextStartedActivity ?: continue
            val target = intent.component ?: context.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { ComponentName(it.packageName, it.name) } ?: continue
            if (target == browser) {
                // The browser loads the page; the sign-in server's redirect goes back to the app.
                val page = URL(intent.dataString).openConnection() as HttpURLConnection
                page.instanceFollowRedirects = false
                val location = page.getHeaderField("Location")
                page.disconnect()
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(location))
                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                continue
            }
            if (target.packageName != context.packageName) continue
            val running = activities[target.className]
            if (running != null && !running.get().isFinishing) {
                running.pause().newIntent(intent).resume()
            } else {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(target.className) as Class<Activity>
                activities[target.className] = Robolectric.buildActivity(type, intent).setup()
            }
        }
        assertTrue("not reached", done())
    }

    fun shown(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull()

    fun idle(ms: Long = 500) {
        for (i in 0 until ms / 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Lets the next UrlNavigator navigation through: it drops one within 600 ms of the last, and its time is
     * kept across tests while Robolectric's clock is not.
     */
    fun forgetLastNavigation() =
        UrlNavigator::class.java.getDeclaredField("lastNavigationTime").apply { isAccessible = true }.setLong(null, 0L)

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
