/*
 * Passes a switch's checked change to the adapter's callback, tagged with the setting type of the
 * row item this listener was built for.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.widget.CompoundButton
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem

internal class SettingCheckedListener(
    private val adapter: SettingItemAdapter,
    private val item: SettingItem
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
        adapter.onCheckedChangeListener(item.type, isChecked)
}
