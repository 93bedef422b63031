/*
 * Shows each setting as a labelled switch row and writes every toggle straight into
 * RakutenRewardConfig, so the stored preference changes as soon as the user flips it.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiSettingRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem.SettingType

internal class RakutenRewardSettingItemAdapter(
    context: Context, resource: Int, objects: List<SettingItem>
) : ArrayAdapter<SettingItem>(context, resource, objects) {

    /**
     * Maps a switch to its config call: MISSION_ACHIEVEMENT is stored inverted, so a checked
     * switch means not opted out, while POINT_NOTIFICATION stores the state as given.
     */
    private fun handleSwitch(settingType: SettingType, status: Boolean) {
        when (settingType) {
            SettingType.MISSION_ACHIEVEMENT -> RakutenRewardConfig.setOptedOut(context, !status)
            SettingType.POINT_NOTIFICATION -> RakutenRewardConfig.setUiEnabled(context, status)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is ignored, so no listener from an
        // earlier item carries over.
        val binding = RakutenrewardUiSettingRowBinding.inflate(LayoutInflater.from(context), parent, false)
        getItem(position)?.also {
            binding.rakutenrewardMoreTitle.setText(it.type.labelRes)
            binding.rakutenrewardSettingswitch.isChecked = it.initialState
            // The listener is attached after isChecked is set, so applying initialState does not
            // write back to the config.
            binding.rakutenrewardSettingswitch.setOnCheckedChangeListener { _, isChecked ->
                handleSwitch(it.type, isChecked)
            }
        }

        return binding.root
    }
}
