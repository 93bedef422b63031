/*
 * Feeds a RecyclerView of point exchange destinations, where each row shows an item's title and
 * icon and reports a tap on its card to an optional listener. Rows are built in onCreateViewHolder
 * and refilled per position in onBindViewHolder, so every per-item setting is reassigned on each
 * bind.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.pointexchange

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeSelectRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.PointTargetItem
import com.valvilio.gap.ads.mission_ui.ui.adapter.listener.PointExchangeSelectListener

internal class RakutenRewardPointExchangeDstAdapter(
    private val list: List<PointTargetItem>,
    private val listener: PointExchangeSelectListener?
) : RecyclerView.Adapter<RakutenRewardPointExchangeDstAdapter.RakutenRewardPointExchangeDstViewHolder>() {

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: RakutenRewardPointExchangeDstViewHolder, position: Int) {
        val item = list[position]
        holder.binding.rakutenrewardPointDstTitle.setText(item.title)
        holder.binding.rakutenrewardPointDstImg.setImageResource(item.iconres)
        // The listener is replaced on every bind, so a recycled card reports the item now at its
        // position; with a null listener, taps do nothing.
        holder.binding.rakutenrewardPointDstCardview.setOnClickListener { listener?.itemClick(item) }
        // The card is disabled only when the title equals the localized cashback string, and a
        // disabled view delivers no clicks. Resetting this on each bind stops recycled rows from
        // keeping a stale state.
        holder.binding.rakutenrewardPointDstCardview.isEnabled = (item.title != holder.binding.root.context.getString(R.string.rakutenrewardsdk_pointexchagne_dst_cashback))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RakutenRewardPointExchangeDstViewHolder {
        val binding = RakutenrewardUiPointExchangeSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RakutenRewardPointExchangeDstViewHolder(binding)
    }

    internal class RakutenRewardPointExchangeDstViewHolder(val binding: RakutenrewardUiPointExchangeSelectRowBinding):
        RecyclerView.ViewHolder(binding.root)
}
