/*
 * Shows fixed menu entries in a RecyclerView, with each entry's title and icon taken from resource
 * ids in a MoreListItem. Every row is inflated from the same binding. Each bind replaces the row's
 * click handler with an AchievedClickListener2 built from this adapter and the row's current item,
 * so a recycled row responds for the item it now shows.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener2
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMorelistRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreListItem

class MoreListAdapter(
    val items: List<MoreListItem>,
    val onItemClick: (MoreListItem) -> Unit
) : RecyclerView.Adapter<MoreListAdapter.MoreViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val binding = RakutenrewardUiMorelistRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val item = items[position]
        holder.binding.rakutenrewardMoreTitle.setText(item.titleRes)
        holder.binding.rakutenrewardMoreButton.setImageResource(item.iconRes)
        holder.binding.root.setOnClickListener(AchievedClickListener2(this@MoreListAdapter, item))
    }

    override fun getItemCount(): Int = items.size

    inner class MoreViewHolder(val binding: RakutenrewardUiMorelistRowBinding) : RecyclerView.ViewHolder(binding.root)
}
