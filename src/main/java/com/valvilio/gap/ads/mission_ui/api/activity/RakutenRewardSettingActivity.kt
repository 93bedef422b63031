/*
 * Shows a settings list whose switches write straight into RakutenRewardConfig. onCreate inflates
 * the view binding and builds the item list from the stored config. It hands that list to
 * SettingItemAdapter with a callback that sends every switch change to handleSwitch, which picks
 * the config field by SettingType. The toolbar's close button finishes the activity.
 */
package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiSettingActivityBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.SettingItemAdapter
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem
import jp.co.valvilio.cytevan.android.R
import kotlinx.coroutines.launch

/**
 * Settings screen.
 *
 *
 * Requirement:
 * AppCompat theme
 */
class RakutenRewardSettingActivity : AppCompatActivity() {
  private lateinit var binding: RakutenrewardUiSettingActivityBinding

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be inflated and set as content before the list and toolbar views below can
    // be used.
    binding = RakutenrewardUiSettingActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val settingItemList = buildSettingItemList()
    binding.rakutenrewardSettingList.adapter =
      SettingItemAdapter(
        this,
        R.layout.rakutenreward_ui_setting_row,
        settingItemList,
      ) { type: SettingItem.SettingType, enabled: Boolean ->
        this.handleSwitch(
          type,
          enabled,
        )
      }
    binding.rakutenrewardToolbar.rakutenrewardPortalclose.setOnClickListener {
      finish()
    }
    binding.lifecycleOwner = this
  }

  private fun buildSettingItemList(): MutableList<SettingItem> {
    val settingItemList: MutableList<SettingItem> = ArrayList()
    // The list holds a single item, built from the stored isUiEnabled value.
    settingItemList.add(SettingItem(RakutenRewardConfig.isUiEnabled))
    return settingItemList
  }

  private fun handleSwitch(
    type: SettingItem.SettingType,
    enabled: Boolean,
  ) {
    when (type) {
      SettingItem.SettingType.MISSION_ACHIEVEMENT -> {
        // The switch is inverted here: turning it on clears optedOut, and turning it off sets it.
        RakutenRewardConfig.optedOut = !enabled
      }
      SettingItem.SettingType.POINT_NOTIFICATION -> {
        // The change is reported as a toggleNotification event with status enable or disable. The
        // send runs in lifecycleScope, so it is cancelled if the activity is destroyed first, and
        // isUiEnabled is updated right away without waiting for the send.
        val status: String = if (enabled) "enable" else "disable"
        val event = EventItem.createItem("toggleNotification")
        event.addExtra("status", status)
        lifecycleScope.launch {
          SdkModuleApi.sendEventInCoroutine(
            event,
          )
        }
        RakutenRewardConfig.isUiEnabled = enabled
      }
    }
  }
}
