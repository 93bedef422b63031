/*
 * Renders mission rows through ListAdapter, which diffs each submitted list with
 * MissionDiffCallback and rebinds only the rows that changed. onCreateViewHolder inflates a row
 * binding. onBindViewHolder passes the item and the constructor's listener to
 * MissionViewHolder.bindMission, which fills in the text, points, icon, progress and bullet
 * details, then attaches a click listener carrying the mission and the collected detail text.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.api.client.ImageViewHandler
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMissionListRowBinding
import com.valvilio.gap.ads.mission_ui.helper.UiHelper
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardMissionFragment
import com.valvilio.gap.ads.mission_ui.ui.utils.ImageRepo
import jp.co.valvilio.cytevan.android.R

/**
 * RecyclerView adapter for mission list
 */
class RakutenRewardMissionListRecyclerAdapter(
  listener: OnItemClickListener,
) : ListAdapter<MissionData, RakutenRewardMissionListRecyclerAdapter.MissionViewHolder>(MissionDiffCallback()) {
  private val listener: OnItemClickListener = listener

  override fun onCreateViewHolder(
    parent: ViewGroup,
    i: Int,
  ): MissionViewHolder {
    val binding =
      RakutenrewardUiMissionListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return MissionViewHolder(binding)
  }

  @SuppressLint("StringFormatInvalid")
  override fun onBindViewHolder(
    holder: MissionViewHolder,
    position: Int,
  ) {
    val mission = getItem(position)
    holder.bindMission(mission, listener)
  }

  private fun loadImage(
    context: Context,
    url: String,
    handler: ImageViewHandler,
  ) {
    // The inner view holder reaches this private helper through its outer adapter instance.
    ImageRepo.loadImage(context, url, handler)
  }

  interface OnItemClickListener {
    fun showMissionDetails(
      missionName: String,
      instruction: String,
      additionalInfo: String,
    )
  }

  // Provide a reference to the views for each data item
  inner class MissionViewHolder(
    private val binding: RakutenrewardUiMissionListRowBinding,
  ) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Visibility and the completion image are set on both branches because a recycled holder may
     * still show the previous mission's state.
     */
    fun bindMission(
      mission: MissionData,
      listener: OnItemClickListener,
    ) {
      val context: Context = binding.root.context
      val details = StringBuilder()
      TextViewBindingAdapter.setText(binding.rakutenrewardMissionCaption, mission.name)
      TextViewBindingAdapter.setText(binding.rakutenrewardMissionDescription, mission.instruction)
      // The number is formatted with grouping separators for the default locale, so 12345 points
      // show as 12,345 in an English locale.
      binding.rakutenrewardPoint.text = String.format("%,d", mission.point)
      UiHelper.setPointsLabel(context.resources, binding.rakutenrewardPointLabel, mission.point)
      // The icon is requested only when the URL is non-null and non-empty.
      mission.iconurl?.let {
        if (!mission.iconurl.isNullOrEmpty()) {
          loadImage(context, it, ImageViewHandler(2, binding.rakutenrewardMissionIcon))
        }
      }
      // While the mission is not capped, the counter shows progress: for example, progress 3 of
      // times 5 shows 3 with the bar at 3/5.
      if (!mission.reachedCap) {
        binding.rakutenrewardMissionProgressTimes.text = mission.progress.toString()
      }
      // ProgressBar limits progress to max, so max is set before progress here.
      binding.rakutenrewardMissionProgress.max = mission.times
      binding.rakutenrewardMissionProgress.progress = mission.progress
      // Once the mission is capped, the counter text becomes times and the bar is set to times, so
      // it reads full whatever progress holds.
      if (mission.reachedCap) {
        binding.rakutenrewardMissionProgressTimes.text = mission.times.toString()
      }
      if (mission.reachedCap) {
        binding.rakutenrewardMissionIsCompleted.visibility = View.VISIBLE
        binding.rakutenrewardMissionIsTry.visibility = View.GONE
        binding.rakutenrewardMissionProgressTimes.visibility = View.GONE
        binding.rakutenrewardMissionProgressComplete.setImageDrawable(
          ContextCompat.getDrawable(
            context,
            R.drawable.rakutenreward_mission_ic_complete_green,
          ),
        )
        binding.rakutenrewardMissionProgress.progress = mission.times
      } else {
        binding.rakutenrewardMissionIsCompleted.visibility = View.GONE
        binding.rakutenrewardMissionIsTry.visibility = View.VISIBLE
        binding.rakutenrewardMissionProgressTimes.visibility = View.VISIBLE
        binding.rakutenrewardMissionProgressComplete.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.rakutenreward_mission_ic_incomplete),
        )
      }
      // Each non-empty detail is shown in the bullet format and also appended to details, ending
      // with a newline. Empty details are hidden.
      if (mission.condition.isNullOrEmpty()) {
        binding.condition.visibility = View.GONE
      } else {
        binding.condition.text =
          context.getString(R.string.rakutenrewardsdk_bullet_point, mission.condition)
        binding.condition.visibility = View.VISIBLE
        details.append(binding.condition.text).append("\n")
      }
      if (mission.till.isNullOrEmpty()) {
        binding.till.visibility = View.GONE
      } else {
        binding.till.text = context.getString(R.string.rakutenrewardsdk_bullet_point, mission.till)
        binding.till.visibility = View.VISIBLE
        details.append(binding.till.text).append("\n")
      }
      // The additional line comes from the ext map under the key additional rather than from a
      // dedicated field.
      val additional = mission.ext["additional"]
      if (additional.isNullOrEmpty()) {
        binding.addtional.visibility = View.GONE
      } else {
        binding.addtional.text =
          context.getString(R.string.rakutenrewardsdk_bullet_point, mission.ext["additional"])
        binding.addtional.visibility = View.VISIBLE
        details.append(binding.addtional.text).append("\n")
      }
      // The click listener gets this row's mission and the collected detail text. A row with no
      // condition, till or additional passes an empty builder.
      binding.root.setOnClickListener(
        MissionClickListener(listener, mission, details),
      )
    }
  }

  /**
   * Rows count as the same item when their actionCode matches, and are rebound only when the
   * MissionData values are not equal.
   */
  class MissionDiffCallback : DiffUtil.ItemCallback<MissionData>() {
    override fun areContentsTheSame(oldItem: MissionData, newItem: MissionData): Boolean {
      return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: MissionData, newItem: MissionData): Boolean {
      return oldItem.actionCode == newItem.actionCode
    }
  }
}
