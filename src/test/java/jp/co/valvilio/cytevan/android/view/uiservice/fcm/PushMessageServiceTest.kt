package jp.co.valvilio.cytevan.android.view.uiservice.fcm

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.tech.mobile.push.PushTestSupport
import com.valvilio.tech.mobile.push.RichPushNotification
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeOverlaysTest
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The app's FCM service: a data push is posted on its channel and its tap opens MainActivity's web view at the
 *  push's URL (the app running or closed); a rich push is drawn by the library; with the app in front a push goes to MainActivity as a
 *  broadcast whose dialog opens the URL. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeOverlaysTest.PlayServicesPresent::class])
class PushMessageServiceTest {
    private val app = ApplicationProvider.getApplicationContext<CyteVanApplication>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    private var servers: LocalServers? = null

    @After
    fun tearDown() {
        servers?.shutdown()
    }

    @Before
    fun setUp() {
        AppDriver.forgetLastNavigation()
        PushTestSupport.registerLauncher(app)
        PushTestSupport.useServer(app, "http://localhost:9/", "http://localhost:9/") // no exchange token: nothing is sent
    }

    private fun appProcess(importance: Int) = shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(
        listOf(RunningAppProcessInfo(app.packageName, 1, null).also { it.importance = importance }))

    private fun push(collapseKey: String, vararg data: Pair<String, String>) =
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm").setCollapseKey(collapseKey).setData(mapOf(*data)).build())

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun webViewUrl(activity: MainActivity): String? {
        assertEquals(R.id.customWebViewFragment, activity.navController.currentDestination!!.id)
        return activity.navController.currentBackStackEntry!!.arguments!!.getString("https://developer.android.com/")
    }

    /** The process start (the manifest's providers, the push SDK on the local push server) and the launcher, where a
     *  member signs in: home shows, and registers for push. */
    private fun startSignedIn(): ActivityController<MainActivity> =
        AppDriver.startSignedInWithPushServer(LocalServers().also { servers = it })

    /** A push while the app is not in front: posted on the app's channel; returns its tap's intent. */
    private fun backgroundPushTap(url: String): Intent {
        appProcess(RunningAppProcessInfo.IMPORTANCE_CACHED)
        push("c1", "message" to "Points added", "url" to url)
        val notification = notifications.allNotifications.single()
        assertEquals("10001", notification.channelId)
        return shadowOf(notification.contentIntent).savedIntent
            .also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
    }

    @Test
    fun backgroundPushTappedWhileTheAppRunsStaysOpenAtItsUrl() {
        val controller = startSignedIn()
        val tap = backgroundPushTap("https://point.example/history")
        // The host brings the running activity to the front as Android does: pause, the new intent, resume.
        controller.pause().newIntent(tap).resume()
        idle()
        assertEquals("https://point.example/history", webViewUrl(controller.get()))
    }

    @Test
    fun backgroundPushTappedWithTheAppClosedOpensItsUrlOnceTheSplashRoutesHome() {
        startSignedIn().pause().stop().destroy()
        val tap = backgroundPushTap("https://point.example/history")
        // The tap starts the launcher activity; the stored session sends the splash home.
        val controller = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        AppDriver.idleUntil { controller.get().navController.currentDestination?.id != R.id.splashFragment }
        idle()
        assertEquals("https://point.example/history", webViewUrl(controller.get()))
    }

    @Test
    fun richPushIsDrawnByThePushLibraryWithTheAppsIcon() {
        push("c4", RichPushNotification.RICH_TEMPLATE_KEY to
            """{"banner":{"id":"template_banner_01","text01":{"content":"T"}},"extended":{"id":"template_extended_01"}}""")
        val rich = notifications.allNotifications.single()
        assertEquals("FallbackChannelId", rich.channelId)
        assertEquals(R.layout.push_template_banner_01, rich.contentView.layoutId)
        assertEquals(R.drawable.notification_icon, rich.smallIcon.resId)
    }

    @Test
    fun foregroundPushGoesToMainActivityAsADialogAndAnEmptyMessageShowsNothing() {
        val activity = startSignedIn().get()
        AppDriver.idleUntil { activity.isPnpEnabled(activity.sharedPref) } // home has registered for push
        appProcess(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        push("c3", "message" to "", "url" to "https://point.example/b")
        push("c2", "message" to "Hello", "url" to "https://point.example/a")
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Hello", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://point.example/a", webViewUrl(activity))
    }
}
