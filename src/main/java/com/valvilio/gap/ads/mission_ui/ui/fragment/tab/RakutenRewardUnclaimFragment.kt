/*
 * Shows the unclaimed-missions tab as a RecyclerView fed by the portal activity's
 * RewardHomeViewModel. loadPageTask asks that view model to load missions, and sortedMissions
 * delivers a list paired with a sort order. updateItems turns that pair into a header, then either
 * an empty-state row or a sort row followed by the missions. The loaded LiveData drives
 * showErrorState, which swaps in a header plus an error row when its value is false. Claim and
 * sort clicks are tracked, then forwarded to SdkModuleApi.claim or sortMissions. The host must be
 * RakutenRewardSDKPortalActivity, since both view models are cast from its context.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DividerItemDecoration
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentUnclaimBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardUnclaimRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardHomeViewModel

class RakutenRewardUnclaimFragment : AbstractRewardTabFragment() {
    /**
     * Travels in the Pair from sortedMissions and is shown by name in the sort row.
     */
    enum class SortOrder {
        SORT_NEW,
        SORT_OLD
    }

    private lateinit var binding: RakutenrewardUiTabfragmentUnclaimBinding
    private lateinit var adapter: RakutenRewardUnclaimRecyclerAdapter

    /**
     * Resolved lazily on first use. The cast throws if the context is null or is not the portal
     * activity.
     */
    private val portalViewModel: RewardHomeViewModel by lazy {
        (context as RakutenRewardSDKPortalActivity).viewModel
    }

    private val eventTrackingViewModel: EventTrackingViewModel by lazy {
        (context as RakutenRewardSDKPortalActivity).eventTrackingViewModel
    }

    /**
     * Receives the value of loaded. True leaves the list alone. False drops the divider and
     * replaces the rows with a header and an error info row.
     */
    private fun showErrorState(isErrorShown: Boolean) {
        if (!isErrorShown) {
            binding.rakutenrewardUnclaimlist.removeItemDecoration(itemDecoration)
            adapter.showError = true
            adapter.submitList(
                listOf(
                    RakutenRewardUnclaimRecyclerAdapter.createItem("header", ""),
                    RakutenRewardUnclaimRecyclerAdapter.createItem("info", "isError")
                )
            )
        }
    }

    /**
     * Created with the fragment, but the view models it calls are resolved only when a click
     * arrives.
     */
    private val itemClickListener =
        object : RakutenRewardUnclaimRecyclerAdapter.OnItemClickListener {
            override fun claimPoint(data: MissionAchievementData) {
                eventTrackingViewModel.trackEvent(
                    "claimPoint", mapOf("from" to "unclaim")
                )
                // The event is tracked before the claim call, so it is recorded even if the claim
                // throws.
                SdkModuleApi.claim(data)
            }

            override fun sortList(order: SortOrder) {
                eventTrackingViewModel.trackEvent(
                    "sortUnclaimList", mapOf(
                        "order" to when (order) {
                            SortOrder.SORT_NEW -> "newToOld"
                            SortOrder.SORT_OLD -> "oldToNew"
                        }
                    )
                )
                // The adapter is not updated here; new rows arrive only through the sortedMissions
                // observer.
                portalViewModel.sortMissions(order)
            }
        }

    /**
     * Lazy, so requireContext runs only after attachment. Reusing one instance lets
     * removeItemDecoration remove exactly the divider that was added.
     */
    private val itemDecoration by lazy {
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun loadPageTask() {
        RewardDebugLog.d(TAG, "get unclaim items")
        portalViewModel.loadUnclaimedMissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container with attachToParent false, so the fragment manager
        // attaches the view itself.
        binding = RakutenrewardUiTabfragmentUnclaimBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            adapter = RakutenRewardUnclaimRecyclerAdapter(itemClickListener)
            rakutenrewardUnclaimlist.adapter = adapter
            rakutenrewardUnclaimlist.addItemDecoration(itemDecoration)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and re-register
        // on the next view.
        portalViewModel.sortedMissions.observe(viewLifecycleOwner) {
            unclaimedMissionsLoaded(it)
        }
        portalViewModel.loaded.observe(viewLifecycleOwner) { showErrorState(it) }
    }

    private fun updateItems(
        items: List<MissionAchievementData>,
        sortOrder: SortOrder
    ) {
        val isEmpty = items.isEmpty()
        // A loaded list replaces an earlier error state.
        adapter.showError = false
        // Removing first and re-adding only for a non-empty list keeps at most one divider. For
        // example, an empty list ends with no divider, and three items end with one.
        binding.rakutenrewardUnclaimlist.removeItemDecoration(itemDecoration)
        if (!isEmpty) {
            binding.rakutenrewardUnclaimlist.addItemDecoration(itemDecoration)
        }
        // Header first, then either the empty-state row or the sort row followed by the items
        val list = mutableListOf(RakutenRewardUnclaimRecyclerAdapter.createItem("header", ""))
        if (isEmpty) {
            list.add(RakutenRewardUnclaimRecyclerAdapter.createItem("info", "isEmpty"))
        } else {
            // The row carries the enum name, SORT_NEW or SORT_OLD, as its value.
            list.add(RakutenRewardUnclaimRecyclerAdapter.createItem("sort", sortOrder.name))
            list.addAll(items)
        }
        adapter.submitList(list)
    }

    /**
     * A null Pair leaves the current rows unchanged.
     */
    internal fun unclaimedMissionsLoaded(value: Pair<List<MissionAchievementData>, SortOrder>?) {
        value?.also { updateItems(it.first, it.second) }
    }

    private companion object {
        private const val TAG = "SDK_PORTAL_UNCLAIM"
    }
}
