/*
 * Shows reward point entries in a RecyclerView, one row each, with the amount given thousands
 * separators, a label that UiHelper picks from the amount, and the date as year/month. New lists
 * reach the rows through ListAdapter, which diffs them with PointDiffCallback before rebinding
 * only the rows that changed.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointhistoryRowBinding
import com.valvilio.gap.ads.mission_ui.helper.UiHelper

class PointHistoryAdapter :
    ListAdapter<RakutenRewardPoint, PointHistoryAdapter.PointHistoryViewHolder>(PointDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PointHistoryViewHolder {
        // The row is inflated without a parent, so the layout params on the row XML's root are not
        // applied against the RecyclerView.
        return PointHistoryViewHolder(
            RakutenrewardUiPointhistoryRowBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
        )
    }

    override fun onBindViewHolder(
        holder: PointHistoryViewHolder,
        position: Int
    ) {
        val item = currentList[position]
        with(holder.binding) {
            // "%,d" groups digits with the default locale's separator, so 12345 is shown as
            // "12,345" in an English locale.
            rakutenrewardPointhistoryPoint.text = String.format("%,d", item.point)
            val resource = holder.binding.root.context.resources
            UiHelper.setPointsLabel(
                resources = resource,
                textView = rakutenrewardPointhistoryPointtitle,
                points = item.point
            )
            // For example, "202403" becomes "2024/03", while any value that is not exactly six
            // characters long leaves the month text empty.
            holder.binding.rakutenrewardPointhistoryMonth.text =
                // pointdate is a six-character year and month, shown as "year/month"
                if (item.pointdate.length != 6) ""
                else String.format(
                    "%s/%s",
                    item.pointdate.substring(
                        0,
                        4
                    ),
                    item.pointdate.substring(4, 6)
                )
        }
    }

    inner class PointHistoryViewHolder(val binding: RakutenrewardUiPointhistoryRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PointDiffCallback : DiffUtil.ItemCallback<RakutenRewardPoint>() {
        /**
         * Two entries count as the same row only when they are equal as a whole.
         */
        override fun areItemsTheSame(oldItem: RakutenRewardPoint, newItem: RakutenRewardPoint): Boolean =
            oldItem == newItem

        /**
         * Decides whether a matched row must be rebound, and only pointdate is compared here.
         */
        override fun areContentsTheSame(oldItem: RakutenRewardPoint, newItem: RakutenRewardPoint): Boolean =
            oldItem.pointdate == newItem.pointdate
    }
}
