/*
 * Shows a fixed list of MoreItem entries as rows, each with a title string resource and an icon
 * image resource, and hands the tapped item to the callback given at construction.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMorelistRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreItem

internal class RakutenRewardMoreRecyclerAdapter(
        private val itemList: List<MoreItem>,
        private val itemClickListener: (MoreItem) -> Unit,
) : RecyclerView.Adapter<RakutenRewardMoreRecyclerAdapter.MoreViewHolder>() {

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val item = itemList[position]
        val viewBinding = holder.binding
        viewBinding.rakutenrewardMoreTitle.setText(item.titleRes)
        viewBinding.rakutenrewardMoreButton.setImageResource(item.iconRes)
        // The listener captures this position's item, so a recycled row gets a fresh listener for
        // its new item on each bind.
        viewBinding.root.setOnClickListener { itemClickListener.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToParent false gives the row RecyclerView layout params
        // without adding it, since RecyclerView adds the view itself.
        val binding = RakutenrewardUiMorelistRowBinding.inflate(inflater, parent, false)
        return MoreViewHolder(binding)
    }

    inner class MoreViewHolder(val binding: RakutenrewardUiMorelistRowBinding) : RecyclerView.ViewHolder(binding.root)
}
