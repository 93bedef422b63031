/*
 * Shows point history entries as rows holding a grouped point amount, a points label set by
 * UiHelper, and the entry's month. As a ListAdapter it takes whole new lists, and DiffUtil with
 * PointHistoryItemCallback works out which rows changed: entries are matched by pointdate and
 * rebound when they compare unequal.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointhistoryRowBinding
import com.valvilio.gap.ads.mission_ui.helper.UiHelper

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class RakutenRewardPtHistoryRecyclerAdapter : ListAdapter<RakutenRewardPoint, RakutenRewardPtHistoryRecyclerAdapter.PointHistoryViewHolder>(PointHistoryItemCallback()) {

    override fun onBindViewHolder(holder: PointHistoryViewHolder, position: Int) {
        val item: RakutenRewardPoint = getItem(position)
        holder.bindData(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RakutenrewardUiPointhistoryRowBinding.inflate(inflater)
        return PointHistoryViewHolder(binding)
    }

    inner class PointHistoryViewHolder(private val binding: RakutenrewardUiPointhistoryRowBinding) : RecyclerView.ViewHolder(binding.root) {

        // Turns a "yyyyMM" string into "yyyy/MM"; any other length gives an empty string
        private fun getMonthText(monthStr: String): String {
            if (monthStr.length != 6)
                return ""
            // Only the length is checked, not digits, so "abcdef" gives "abcd/ef".
            val year = monthStr.substring(0, 4)
            val month = monthStr.substring(4, 6)
            return String.format("%s/%s", year, month)
        }

        fun bindData(item: RakutenRewardPoint) {
            val viewBinding = binding
            // %,d adds the default locale's grouping separator, so 12345 shows as 12,345 in an
            // English locale.
            viewBinding.rakutenrewardPointhistoryPoint.text = String.format("%,d", item.point)
            val context = viewBinding.root.context
            val resources = context.resources

            UiHelper.setPointsLabel(resources, viewBinding.rakutenrewardPointhistoryPointtitle, item.point)

            viewBinding.rakutenrewardPointhistoryMonth.text = getMonthText(item.pointdate)
        }
    }

    class PointHistoryItemCallback : DiffUtil.ItemCallback<RakutenRewardPoint>() {

        override fun areItemsTheSame(oldItem: RakutenRewardPoint, newItem: RakutenRewardPoint): Boolean {
            // Identity is the month string alone, so an entry whose point changes within the same
            // month is updated in place, not removed and reinserted.
            return oldItem.pointdate == newItem.pointdate
        }

        override fun areContentsTheSame(oldItem: RakutenRewardPoint, newItem: RakutenRewardPoint): Boolean {
            // Any difference found by RakutenRewardPoint's equals makes the row rebind with the
            // new item.
            return oldItem == newItem
        }
    }
}
