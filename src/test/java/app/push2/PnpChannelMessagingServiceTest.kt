/*
 * Robolectric tests of the push messaging service. A subclass records what
 * `onNotificationPrepared` receives instead of posting anything, so the tests can inspect the
 * channel and the tap intent chosen for each data message. Setup registers a launcher activity and
 * creates a single "news" channel before the service is built.
 */
package app.push2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.tech.mobile.push.PushTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A data push reaches the app's hook on its channel with a launch intent; a repeated collapse key is dropped. */
@RunWith(RobolectricTestRunner::class)
class PnpChannelMessagingServiceTest {
    /**
     * Overrides only the hook and keeps the parent's message handling; it stores channel and
     * `PendingIntent` pairs in arrival order.
     */
    class Service : PnpChannelMessagingService() {
        val shown = mutableListOf<Pair<String?, PendingIntent>>()
        override fun onNotificationPrepared(message: RemoteMessage, channelId: String?, pendingIntent: PendingIntent) {
            shown.add(channelId to pendingIntent)
        }
    }

    private lateinit var service: Service

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PushTestSupport.registerLauncher(context)
        // "news" is the only channel created, so any other `_channelId` is expected to end up on
        // the fallback channel.
        context.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel("news", "News", NotificationManager.IMPORTANCE_HIGH))
        service = Robolectric.buildService(Service::class.java).create().get()
    }

    private fun message(collapseKey: String, data: Map<String, String>) =
        RemoteMessage.Builder("sender@fcm").setCollapseKey(collapseKey).setData(data).build()

    @Test
    fun showsOnItsChannelWithLaunchIntentAndDropsRepeatedCollapseKey() {
        service.onMessageReceived(message("k1", mapOf("_channelId" to "news", "url" to "https://shop.example/a", "message" to "Hi")))
        // The shadow exposes the `Intent` wrapped inside the `PendingIntent`, so its target and
        // extras can be checked.
        val tap: Intent = shadowOf(service.shown[0].second).savedIntent
        assertEquals(PushTestSupport.LAUNCHER, tap.component)
        assertTrue(tap.action!!.startsWith("launch_appdefault"))
        // The extra's key is the intent's own action string, and its value carries the pushed url.
        assertTrue(tap.getStringExtra(tap.action)!!.contains("https://shop.example/a"))

        service.onMessageReceived(message("k2", mapOf("_channelId" to "unknown", "message" to "Hello")))
        // Reusing collapse key k1 adds nothing, so `shown` ends with two entries: "news", then the
        // fallback channel for "unknown".
        service.onMessageReceived(message("k1", mapOf("_channelId" to "news", "message" to "again")))
        assertEquals(listOf("news", "FallbackChannelId"), service.shown.map { it.first })
    }

    @Test
    fun silentPushIsNotShown() {
        // A `silent_push` value of "true" keeps the message from reaching the hook at all.
        service.onMessageReceived(message("k3", mapOf("silent_push" to "true", "message" to "quiet")))
        assertTrue(service.shown.isEmpty())
    }
}
