package com.valvilio.gap.ads.mission_ui

import android.os.Looper
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.RakutenRewardLifecycle
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSettingActivity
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
        RakutenRewardLifecycle::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(RakutenRewardLifecycle, false)
        RakutenRewardLifecycle.onCreate(host)
    }

    @Test
    fun settingsSwitchTurnsTheAchievementUiOffAndTheToolbarCloses() {
        RakutenRewardConfig.isUiEnabled = true
        val controller = Robolectric.buildActivity(RakutenRewardSettingActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<ListView>(R.id.rakutenreward_setting_list)!!
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        val switch = row.findViewById<SwitchCompat>(R.id.rakutenreward_settingswitch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, RakutenRewardConfig.isUiEnabled)
        activity.findViewById<android.view.View>(R.id.rakutenreward_portalclose)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
