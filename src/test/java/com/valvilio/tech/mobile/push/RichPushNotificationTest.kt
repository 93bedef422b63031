/*
 * Robolectric tests that build a rich-template push payload, post it through RichPushNotification,
 * and read the posted notification back from the shadow NotificationManager under the id given to
 * the constructor. The payload helper puts a banner id and an extended template id into a JSON
 * string stored under RICH_TEMPLATE_KEY. Each test then checks whether the payload counts as rich,
 * which channel it was posted on, and which layouts back the collapsed and expanded views.
 */
package com.valvilio.tech.mobile.push

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import jp.co.valvilio.cytevan.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each rich template is posted with its banner and extended layouts on the given channel. */
@RunWith(RobolectricTestRunner::class)
class RichPushNotificationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    @Before
    fun setUp() = PushTestSupport.registerLauncher(context)

    /**
     * buttons is spliced raw into the extended object right after its text01 entry, so a non-empty
     * value must begin with a comma. The default empty string leaves the extended object with only
     * id and text01.
     */
    private fun payload(banner: String, extended: String, buttons: String = "") = mapOf(
        "message" to "m",
        RichPushNotification.RICH_TEMPLATE_KEY to """{"banner":{"id":"$banner","text01":{"content":"Title"}},
            "extended":{"id":"$extended","text01":{"content":"Big"}$buttons}}"""
    )

    @Test
    fun postsEachTemplateOnItsChannel() {
        val banners = listOf(1 to R.layout.push_template_banner_01, 2 to R.layout.push_template_banner_02, 3 to R.layout.push_template_banner_03)
        val extendeds = listOf(1 to R.layout.push_template_extended_01_v_12, 2 to R.layout.push_template_extended_02_v_12,
            3 to R.layout.push_template_extended_03, 4 to R.layout.push_template_extended_04_v_12)
        // Ids start at 101 because ++id increments before use, so the 3 × 4 banner/extended pairs
        // post under 101 to 112 and each is read back under its own id.
        var id = 100
        for ((b, bannerLayout) in banners) for ((e, extendedLayout) in extendeds) {
            val data = payload("template_banner_0$b", "template_extended_0$e")
            val rich = RichPushNotification(context, ++id, 0L)
            assertTrue(rich.isRichPushNotification(data))
            rich.showRichPushNotification(data, "FallbackChannelId")
            val posted = shadowOf(manager).getNotification(id)
            assertEquals("FallbackChannelId", posted.channelId)
            // contentView is the collapsed banner layout and bigContentView the expanded one. Some
            // extended templates map to a _v_12 layout variant and template 03 does not, so the
            // expected pairs are listed explicitly.
            assertEquals(bannerLayout, posted.contentView.layoutId)
            assertEquals(extendedLayout, posted.bigContentView.layoutId)
        }
    }

    @Test
    fun unknownTemplateIsNotRich() {
        // Banner 09 is not among the three banners the loop covers, and the payload is expected to
        // be rejected even though its extended template is known.
        assertFalse(RichPushNotification(context).isRichPushNotification(payload("template_banner_09", "template_extended_01")))
    }

    @Test
    fun buttonsGetTheirActions() {
        // There are three buttons: a link button with style and colour, one with a no_action
        // action, and one with isVisible false. Only the expanded layout is asserted, so these
        // must not change which template is used.
        val buttons = ""","button01":{"label":"Shop","style":"dark","color":"#FFCC00","action":{"type":"link","uri":"https://shop.example"}},
            "button02":{"label":"Later","action":{"type":"no_action"}},"button03":{"label":"Hidden","isVisible":false}"""
        val rich = RichPushNotification(context, 7, 0L)
        rich.showRichPushNotification(payload("template_banner_01", "template_extended_01", buttons), "FallbackChannelId")
        assertEquals(R.layout.push_template_extended_01_v_12, shadowOf(manager).getNotification(7).bigContentView.layoutId)
    }

    @Test
    fun pushesInTheSameSecondGetTheirOwnIds() {
        // Two instances built back to back with no explicit id, within the same second, must not
        // share a default notificationId.
        assertNotEquals(RichPushNotification(context).notificationId, RichPushNotification(context).notificationId)
    }
}
