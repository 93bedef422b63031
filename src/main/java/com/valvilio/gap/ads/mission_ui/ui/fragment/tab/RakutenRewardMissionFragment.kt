/*
 * Shows the mission tab as a RecyclerView that MissionListViewModel.missions feeds. loadPageTask,
 * an AbstractRewardTabFragment override, starts viewModel.loadMissions in the view lifecycle
 * scope. Its results reach the adapter through the observer set in onViewCreated. Tapping an item
 * calls showMissionDetails, which shows an AlertDialog built from a details layout and records a
 * tracking event. The host must be RakutenRewardSDKPortalActivity, or the cast in the listener
 * throws ClassCastException.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import com.valvilio.gap.ads.mission_core.data.MissionData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.gap.ads.mission_core.activity.DispatchingClickListener
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMissionDetailsBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentMissionlistBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardMissionListRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionListViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.loadMissions
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RakutenRewardMissionFragment : AbstractRewardTabFragment() {

    private val viewModel: MissionListViewModel by viewModels()

    private lateinit var binding: RakutenrewardUiTabfragmentMissionlistBinding
    private lateinit var adapter: RakutenRewardMissionListRecyclerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container with attachToParent false, because the fragment manager
        // attaches the returned view.
        binding = RakutenrewardUiTabfragmentMissionlistBinding.inflate(inflater, container, false)
        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = viewModel

        // itemClickListener is declared further down, but property initializers run at
        // construction, so it is already set by the time onCreateView runs.
        adapter = RakutenRewardMissionListRecyclerAdapter(itemClickListener)
        binding.rakutenrewardMissionList.adapter = adapter
        binding.rakutenrewardMissionList.addItemDecoration(
            DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        )
        // With nested scrolling off, the RecyclerView does not pass nested scroll events to a
        // scrolling parent.
        binding.rakutenrewardMissionList.isNestedScrollingEnabled = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMissionList()
    }

    private fun observeMissionList() {
        viewModel.missions.observe(viewLifecycleOwner) { missions ->
            // Show the list
            updateMissions(missions)
        }
    }

    /**
     * Called for each missions emission; the adapter receives the list exactly as emitted,
     * including null.
     */
    internal fun updateMissions(missions: List<MissionData>?) {
        adapter.submitList(missions)
    }

    /**
     * Uses viewLifecycleOwner, so it must be called while the view exists, since the getter throws
     * IllegalStateException otherwise. The coroutine is cancelled when the view is destroyed.
     */
    override fun loadPageTask() {
        RewardDebugLog.d("SDK_PORTAL_MISSION", "get missions")
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loadMissions() }
    }

    /**
     * Built once per fragment instance and shared with the adapter created in onCreateView.
     */
    private val itemClickListener = object : RakutenRewardMissionListRecyclerAdapter.OnItemClickListener {
        override fun showMissionDetails(title: String, description: String, conditions: String) {
            val bindingDetails =
                RakutenrewardUiMissionDetailsBinding.inflate(LayoutInflater.from(context))
            bindingDetails.rakutenrewardDetailsTitle.text = title
            bindingDetails.rakutenrewardDetailsDesc.text = description
            bindingDetails.rakutenrewardDetailsConditions.text = conditions
            //show dialog
            val mBuilder = AlertDialog.Builder(requireContext())
            mBuilder.setView(bindingDetails.root)
            val mDialog = mBuilder.create()
            // The close button's listener is given the dialog it belongs to.
            bindingDetails.rakutenrewardDetailsClose.setOnClickListener(
                DispatchingClickListener(
                    mDialog
                )
            )
            // The dialog is shown before the tracking event is sent, so a tracking failure happens
            // after display.
            mDialog.show()
            (requireContext() as RakutenRewardSDKPortalActivity).eventTrackingViewModel.trackEvent(
                "displayMissionDetails",
                null
            )
        }
    }
}
