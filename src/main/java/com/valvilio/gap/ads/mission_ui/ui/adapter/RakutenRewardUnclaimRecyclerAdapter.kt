/*
 * Shows the unclaimed-mission list as one flat ListAdapter in which every entry is a
 * MissionAchievementData, and the action field doubles as a marker. Entries with action "header",
 * "info" or "sort" become fixed header, message and sort rows, and any other action becomes a
 * mission row. getItemViewType maps the marker to a view type, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder hands the holder to the bindViewHolder lambda, which
 * fills it. DiffCallback decides which entries count as the same item across a submitList. Clicks
 * go out through OnItemClickListener: the claim button reports the bound entry, and the sort row
 * reports the order to switch to.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentCallback
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimHeaderBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimInfoBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimRowBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimSortBinding
import com.valvilio.gap.ads.mission_ui.helper.UiHelper
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment
import com.valvilio.gap.ads.mission_ui.ui.utils.ImageRepo


import jp.co.valvilio.cytevan.android.R

class RakutenRewardUnclaimRecyclerAdapter(val listener: OnItemClickListener) :
    ListAdapter<MissionAchievementData,
            RakutenRewardUnclaimRecyclerAdapter.BaseViewHolder>(
        DiffCallback()
    ) {

    companion object {
        fun createItem(
            action: String,
            name: String
        ): MissionAchievementData {
            // Builds a marker entry in which action picks the row kind and name carries its
            // payload, such as a sort order name or "isEmpty"; every other field stays null or
            // false.
            return MissionAchievementData(name, null, null, action, false, null, null, null, null)
        }
    }

    /**
     * Read only when the info row binds, so a change shows up only after that row is bound again;
     * while it is true, the error message replaces the empty message.
     */
    var showError = false

    init {
        val loading = createItem("header", "")
        // Starts the list with a lone header entry, so the header row is present before any
        // missions are submitted.
        submitList(listOf(loading))

    }

    interface OnItemClickListener {
        fun claimPoint(data: MissionAchievementData)
        fun sortList(order: RakutenRewardUnclaimFragment.SortOrder)
    }

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(binding: RakutenrewardUiUnclaimHeaderBinding) :
        BaseViewHolder(binding.root)

    inner class InfoViewHolder(val binding: RakutenrewardUiUnclaimInfoBinding) :
        BaseViewHolder(binding.root)

    inner class SortViewHolder(val binding: RakutenrewardUiUnclaimSortBinding) :
        BaseViewHolder(binding.root)

    inner class RowViewHolder(val binding: RakutenrewardUiUnclaimRowBinding) :
        BaseViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<MissionAchievementData>() {

        /**
         * Compares whole entries with equals; a matched item whose contents differ is rebound
         * rather than removed and inserted.
         */
        override fun areContentsTheSame(oldItem: MissionAchievementData, newItem: MissionAchievementData): Boolean {
            return oldItem == newItem
        }

        /**
         * Header and sort entries (checked on the old item) and info entries (checked on the new
         * item) match on action alone. For example, a sort entry whose name changes from SORT_NEW
         * to SORT_OLD stays the same item. Mission rows must also share achievedDate, so equal
         * actions with different dates count as different items.
         */
        override fun areItemsTheSame(oldItem: MissionAchievementData, newItem: MissionAchievementData): Boolean {
            val old = oldItem.action ?: ""
            val new = newItem.action ?: ""

            if (old == "header" || old == "sort" || new == "info") {
                return old == new
            }
            return old == new && oldItem.achievedDate == newItem.achievedDate
        }
    }

    // View types: 1 header, 2 info, 3 sort, 4 mission row
    override fun getItemViewType(position: Int): Int {
        // A null action, or any action other than these three, falls through to 4, the mission
        // row.
        when (getItem(position).action) {
            "header" -> return 1
            "info" -> return 2
            "sort" -> return 3
        }
        return 4
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        RewardDebugLog.d("UnclaimList", "BindView pos [$position]")
        // The bindViewHolder lambda does the binding and works out the view type again from the
        // position.
        bindViewHolder(holder, position, getItem(position))
    }

    /**
     * View type 1 has no branch, so the header row is shown exactly as it was inflated.
     */
    private val bindViewHolder: (BaseViewHolder, Int, MissionAchievementData) -> Unit = { holder, position, data ->

        val viewType = getItemViewType(position)

        when (viewType) {
            2 -> {
                (holder as InfoViewHolder).apply {
                    // The empty message shows only for an info entry named "isEmpty", and
                    // showError overrides it, so with both set only the error message is visible.
                    binding.rakutenrewardInfoMessage.root.visibility =
                        if (data.name == "isEmpty") View.VISIBLE else View.GONE
                    binding.rakutenrewardErrorMessage.root.visibility =
                        if (showError) View.VISIBLE else View.GONE
                    if (showError) {
                        binding.rakutenrewardInfoMessage.root.visibility = View.GONE
                        binding.rakutenrewardErrorMessage.root.visibility = View.VISIBLE
                    }
                }
            }
            3 -> {
                (holder as SortViewHolder).also { viewHolder ->
                    val sortName = data.name ?: ""
                    val view: View = viewHolder.binding.root
                    val context: Context = viewHolder.binding.root.context
                    // The default is SORT_OLD, so the click listener has a value even when valueOf
                    // throws on an empty or unknown name. Each branch then holds the order the
                    // button offers (the opposite of the current one), which a click applies.
                    var sortType = RakutenRewardUnclaimFragment.SortOrder.SORT_OLD
                    try {
                        // valueOf needs the exact constant name; for "SORT_OLD" the button gets
                        // the new-order text and icon, and SORT_NEW is what a click sends.
                        sortType = RakutenRewardUnclaimFragment.SortOrder.valueOf(sortName)
                        when (sortType) {
                            RakutenRewardUnclaimFragment.SortOrder.SORT_NEW -> {
                                val text = context.getString(R.string.rakutenrewardsdk_unclaim_sort_old)
                                viewHolder.binding.rakutenrewardUnclaimSort.apply {
                                    this.text = text
                                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.rakutenreward_ic_sort_old, 0)
                                }
                                sortType = RakutenRewardUnclaimFragment.SortOrder.SORT_OLD

                            }

                            RakutenRewardUnclaimFragment.SortOrder.SORT_OLD -> {
                                val text = context.getString(R.string.rakutenrewardsdk_unclaim_sort_new)
                                viewHolder.binding.rakutenrewardUnclaimSort.apply {
                                    this.text = text
                                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.rakutenreward_ic_sort_new, 0)
                                }
                                sortType = RakutenRewardUnclaimFragment.SortOrder.SORT_NEW

                            }
                        }
                    } catch (e: Throwable) {
                        // The click listener is attached even when the sort name cannot be parsed
                        view.setOnClickListener { listener.sortList(sortType) }
                        // The exception is rethrown after the listener is attached, so an
                        // unparsable sort name still fails the bind.
                        throw e
                    }
                    // Each bind creates a fresh sortType, so this lambda sends the order worked
                    // out for this bind only.
                    view.setOnClickListener { listener.sortList(sortType) }
                }
            }
            4 -> {

                val viewHolder: RowViewHolder = holder as RowViewHolder
                val context = viewHolder.binding.root.context

                viewHolder.binding.apply {


                    data.iconurl.let{
                        // A null or empty URL clears the image instead, so a recycled row does not
                        // keep the previous row's icon.
                        if (!it.isNullOrEmpty()) {
                            ImageRepo.loadImage(context, it, ConsentCallback(rakutenrewardUnclaimimage))
                        } else {
                            rakutenrewardUnclaimimage.setImageDrawable(null)
                        }
                    }

                    TextViewBindingAdapter.setText(rakutenrewardUnclaimTitle, data.name)
                    TextViewBindingAdapter.setText(rakutenrewardUnclaimInstruction, data.instruction)
                    data.achievedDate?.let {
                        rakutenrewardUnclaimDate.text = DateHelper.createYYYYMMDDSlash(it)
                    }
                    // %,d groups digits with the default locale's separator; for example, 12345
                    // becomes "12,345" in an English locale.
                    rakutenrewardClaimpoint.text = String.format("%,d", data.point)

                    val resources = context.resources
                    // A null point is passed to the label helper as 0.
                    UiHelper.setPointsLabel(resources, rakutenrewardClaimpointLabel, data.point ?: 0)


                    // The lambda captures this bind's entry, so a recycled holder reports the
                    // mission it currently shows.
                    rakutenrewardClaimbutton.setOnClickListener { listener.claimPoint(data) }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {

        RewardDebugLog.d("UnclaimList", "Create View: viewType [$viewType]")

        // Any view type other than 1, 2 or 3 gets a mission row, which matches the fallback in
        // getItemViewType.
        return when (viewType) {

            1 -> {
                HeaderViewHolder(
                    RakutenrewardUiUnclaimHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            2 -> {
                InfoViewHolder(
                    RakutenrewardUiUnclaimInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            3 -> {
                SortViewHolder(
                    RakutenrewardUiUnclaimSortBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            else -> {
                RowViewHolder(
                    RakutenrewardUiUnclaimRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }
}
