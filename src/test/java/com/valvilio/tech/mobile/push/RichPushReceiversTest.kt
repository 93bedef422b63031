/*
 * Robolectric tests that post rich notifications and then drive the audio, action, open-count and
 * dark-mode receivers, and LinkActionActivity, directly with hand-built intents. They check the
 * side effects: notification channels, shared preferences, the collapse-key store, rebroadcast
 * intents and the started activity. Audio is served by a MockWebServer that is shut down after
 * each test. Background work is awaited by idling the main looper in a polling loop. The receiver
 * action strings end with the notification id, so each test's intents must carry the same id the
 * notification was posted with.
 */
package com.valvilio.tech.mobile.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.push2.CollapseKeyStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The action, audio, open-count and dark-mode receivers and LinkActionActivity do their work. */
@RunWith(RobolectricTestRunner::class)
class RichPushReceiversTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    private val server = MockWebServer()

    @Before
    fun setUp() = PushTestSupport.registerLauncher(context)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms, so it waits about 3
     * seconds at most. On timeout it returns without failing and leaves the following assertions
     * to report the problem.
     */
    private fun idleUntil(check: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
    }

    /**
     * Posts with rid "r" plus the id and the fixed banner template 01. extended is the raw JSON
     * object for the extended part, so each test picks its own template, media and buttons.
     */
    private fun rich(id: Int, extended: String) = RichPushNotification(context, id, 0L).showRichPushNotification(
        mapOf("rid" to "r$id", RichPushNotification.RICH_TEMPLATE_KEY to
            """{"banner":{"id":"template_banner_01","text01":{"content":"T"}},"extended":$extended}"""),
        "FallbackChannelId")

    @Test
    fun audioPlaysOnMutedChannelAndIsDeleted() {
        // One empty response is queued for the request that the audio source triggers; it is
        // asserted to be a HEAD below.
        server.enqueue(MockResponse())
        val url = server.url("/song.mp3").toString()
        // ShadowMediaPlayer needs media info registered for this data source before the URL can be
        // prepared: 60000 is the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        rich(9, """{"id":"template_extended_03","media01":{"type":"audio","source":"$url"}}""")
        // audioMap is keyed by the notification id as a string, so this waits until notification 9
        // has its audio entry.
        idleUntil { RichPushAudioReceiver.audioMap["9"] != null }
        assertEquals("HEAD", server.takeRequest().method)

        // The play action is the literal AudioPlay followed by the id; after it the notification
        // is expected to be reposted on MutedChannelId.
        RichPushAudioReceiver().onReceive(context, Intent("AudioPlay9"))
        assertEquals("MutedChannelId", shadowOf(manager).getNotification(9).channelId)

        // The delete action is expected both to empty the shared audio map and to remove the muted
        // channel.
        RichPushAudioReceiver().onReceive(context, Intent("DeleteNotification9"))
        assertTrue(RichPushAudioReceiver.audioMap.isEmpty())
        assertNull(manager.getNotificationChannel("MutedChannelId"))
    }

    @Test
    fun callbackButtonIsForwardedAndMarkedClicked() {
        rich(11, """{"id":"template_extended_01","button01":{"label":"Go","action":{"type":"callback"}}}""")
        // The callback action is the button's action with a callback marker before the id. The
        // extra under the same action key carries the rid payload.
        val action = "com.valvilio.tech.mobile.push.rich.button_01_actioncallback11"
        RichPushActionsReceiver().onReceive(context, Intent(action).putExtra(action, "{\"rid\":\"r11\"}"))
        // The receiver is expected to rebroadcast under the action without the callback marker,
        // keeping the payload under that action's own key.
        val forwarded = shadowOf(context).broadcastIntents.last { it.action == "com.valvilio.tech.mobile.push.rich.button_01_action11" }
        assertEquals("{\"rid\":\"r11\"}", forwarded.getStringExtra(forwarded.action))
        assertTrue(context.getSharedPreferences(context.packageName + ".push.button_status", Context.MODE_PRIVATE)
            .getBoolean("com.valvilio.tech.mobile.push.rich.button_01_action11", false))
        // The notification is redrawn (pressed button) on the muted dark-mode channel.
        assertEquals("DarkModeChannelId", shadowOf(manager).getNotification(11).channelId)
    }

    @Test
    fun openCountRecordsTheNotification() {
        // OpenCountReceiver reads the notification id from the extra named action plus
        // notification_id, here "12", and the collapse-key store is expected to hold that id
        // afterwards.
        val action = "com.valvilio.tech.mobile.push.rich.media_actionopen_count12"
        OpenCountReceiver().onReceive(context, Intent(action).putExtra(action, "{\"rid\":\"r12\"}")
            .putExtra(action + "notification_id", "12"))
        assertTrue(CollapseKeyStore(context).containsKey("12"))
    }

    @Test
    fun darkModeChangeRepostsOnDarkModeChannel() {
        rich(13, """{"id":"template_extended_02","text01":{"content":"B"}}""")
        // Night mode is written into the configuration before the broadcast, so the receiver sees
        // dark mode when it reposts notification 13.
        context.resources.configuration.uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES
        DarkModeReceiver().onReceive(context, Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        assertEquals("DarkModeChannelId", shadowOf(manager).getNotification(13).channelId)
    }

    @Test
    fun linkActionActivityOpensTheButtonLink() {
        val action = "com.valvilio.tech.mobile.push.rich.button_01_action"
        // Every extra name is link_action plus a suffix: the bare key holds the button action, uri
        // the target, and notification_id the id, given as an Int here.
        val intent = Intent(context, LinkActionActivity::class.java).setAction("link_action$action")
            .putExtra("link_action", action).putExtra("link_actionuri", "https://shop.example/item")
            .putExtra("link_actionnotification_id", 14)
        // setup drives the activity through create, start and resume, so by the time it returns
        // the activity has handled its intent and started the view intent that the assertions
        // read.
        val activity = Robolectric.buildActivity(LinkActionActivity::class.java, intent).setup().get()
        val opened = shadowOf(context).nextStartedActivity
        assertNotNull(opened)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://shop.example/item"), opened.data)
        // The activity is expected to finish itself once it has handed the link off.
        assertTrue(activity.isFinishing)
    }
}
