package jp.co.valvilio.cytevan.android.view.uiservice.fcm

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.tech.mobile.push.PushTestSupport
import com.valvilio.tech.mobile.push.RichPushNotification
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.ScreenHost
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The app's FCM service: a data push is posted on its channel and its tap opens MainActivity's web view at the
 *  push's URL; a rich push is drawn by the library; with the app in front a push goes to MainActivity as a
 *  broadcast whose dialog opens the URL. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    private val app = ApplicationProvider.getApplicationContext<CyteVanApplication>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        PushTestSupport.registerLauncher(app)
        PushTestSupport.useServer(app, "http://localhost:9/", "http://localhost:9/") // no exchange token: nothing is sent
        app.getSharedPreferences("Rakuten Point Club", 0).edit().putBoolean("pnp_setting", true).commit()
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

    @Test
    fun backgroundPushIsPostedOnItsChannelAndItsTapOpensTheUrl() {
        appProcess(RunningAppProcessInfo.IMPORTANCE_CACHED)
        push("c1", "message" to "Points added", "url" to "https://point.example/history")
        val notification = notifications.allNotifications.single()
        assertEquals("10001", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ScreenHost.idle { controller.get().navController.currentDestination?.id != R.id.splashFragment }
        controller.newIntent(tap)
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
        val activity = ScreenHost.start()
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
