/*
 * Fills a list of setting rows, each with a title and a switch, and reuses row views through a
 * holder kept in the view tag. When a switch is toggled, SettingCheckedListener calls the
 * onCheckedChangeListener lambda with that row's setting type and its new state.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiSettingRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem

internal class SettingItemAdapter(
    context: Context,
    resource: Int,
    objects: List<SettingItem>,
    val onCheckedChangeListener: (SettingItem.SettingType, Boolean) -> Unit
) :
    ArrayAdapter<SettingItem>(context, resource, objects) {
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view: View
        var viewHolder: SettingViewHolder? = null

        // A new row is inflated against the parent but not attached, and its holder is stored in
        // the tag so recycled views skip the binding lookup.
        if (convertView == null) {
            val binding =
                RakutenrewardUiSettingRowBinding.inflate(LayoutInflater.from(context), parent, false)
            viewHolder = SettingViewHolder(binding)
            view = binding.root
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as SettingViewHolder
        }

        // If getItem returns null, the row is returned as it was, with no rebinding.
        val item = getItem(position)
        item?.let {
            with(viewHolder!!.binding) {
                rakutenrewardMoreTitle.setText(it.type.labelRes)
                // The old listener is cleared before isChecked is set, so applying this row's
                // state to a recycled view does not fire the previous row's listener with a change
                // the user never made.
                rakutenrewardSettingswitch.setOnCheckedChangeListener(null)
                rakutenrewardSettingswitch.isChecked = it.initialState
                rakutenrewardSettingswitch.setOnCheckedChangeListener(
                    SettingCheckedListener(
                        this@SettingItemAdapter,
                        it
                    )
                )
            }
        }
        return view
    }

    inner class SettingViewHolder(val binding: RakutenrewardUiSettingRowBinding)
}
