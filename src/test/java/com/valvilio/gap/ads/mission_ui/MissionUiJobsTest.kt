/*
 * Opens three mission_ui screens directly under Robolectric after resetting the SDK lifecycle,
 * with no reward API behind them. The settings screen's single switch row is read from its list
 * adapter and toggled to check that it writes isUiEnabled. A RewardButton is built from a
 * hand-made attribute set. The exchange success screen is started with point extras to check its
 * labels, its one clickable link and its close result.
 */
package com.valvilio.gap.ads.mission_ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardBrowserActivity
import com.valvilio.gap.ads.mission_ui.api.activity.pointexchange.RakutenRewardPointExchangeSuccessActivity
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.RakutenRewardLifecycle
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSettingActivity
import com.valvilio.gap.ads.mission_ui.ui.reward.RewardButton
import jp.co.valvilio.cytevan.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK portal's screens (mission_ui) as the SDK opens them. */
@RunWith(RobolectricTestRunner::class)
class MissionUiJobsTest {
    @Before
    fun setUp() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Clears the private initialized flag by reflection so onCreate runs its setup again for
        // this test's host instead of keeping an earlier test's state.
        RakutenRewardLifecycle::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(RakutenRewardLifecycle, false)
        RakutenRewardLifecycle.onCreate(host)
    }

    @Test
    fun settingsSwitchTurnsTheAchievementUiOffAndTheToolbarCloses() {
        // isUiEnabled is shared config, so it is set true first to make the switch start checked
        // whatever an earlier test left.
        RakutenRewardConfig.isUiEnabled = true
        val controller = Robolectric.buildActivity(RakutenRewardSettingActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<ListView>(R.id.rakutenreward_setting_list)!!
        assertEquals(1, list.adapter.count)
        // Asking the adapter for row 0 with no recycled view builds the row directly, with no
        // layout pass on the ListView.
        val row = list.adapter.getView(0, null, list)
        val switch = row.findViewById<SwitchCompat>(R.id.rakutenreward_settingswitch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        // Idling lets any work the switch posted reach the config before isUiEnabled is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, RakutenRewardConfig.isUiEnabled)
        activity.findViewById<android.view.View>(R.id.rakutenreward_portalclose)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rewardButtonInflatesWithAWrapContentOrMatchParentSize() {
        // Width wrap_content and height match_parent must both be accepted by the constructor, and
        // the new button is expected to start disabled.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.layout_width, "wrap_content")
            .addAttribute(android.R.attr.layout_height, "match_parent").build()
        val button = RewardButton(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), attrs)
        assertEquals(false, button.isEnabled)
    }

    @Test
    fun exchangeSuccessShowsThePointsReturnsDoneAndLinksToContact() {
        // The two extras are shown verbatim, so 500 and 1200 must appear as the exchanged and
        // available labels.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), RakutenRewardPointExchangeSuccessActivity::class.java)
            .putExtra("rakutenreward_point_exchanged", 500)
            .putExtra("rakutenreward_point_available", 1200)
        val activity = Robolectric.buildActivity(RakutenRewardPointExchangeSuccessActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("500", activity.findViewById<TextView>(R.id.rakutenreward_pointexchange_success_point)!!.text.toString())
        assertEquals("1200", activity.findViewById<TextView>(R.id.rakutenreward_pointexchange_success_available)!!.text.toString())
        val link = activity.findViewById<TextView>(R.id.link)!!
        val text = link.text as Spanned
        // single() fails unless the link text holds exactly one clickable span, and its onClick is
        // called directly instead of a tap.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(link)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RakutenRewardBrowserActivity::class.java.name, opened.component!!.className)
        activity.findViewById<android.view.View>(R.id.rakutenreward_portalclose)!!.performClick()
        // Closing sets result code 1002 before finishing; PointExchangeFlowTest feeds the same
        // code back to the picker.
        assertEquals(1002, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
