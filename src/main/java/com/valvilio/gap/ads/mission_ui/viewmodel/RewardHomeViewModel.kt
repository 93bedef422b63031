/*
 * Holds the reward home screen's state: observable visibilities and points for data binding, and
 * live data for the sorted unclaimed missions, load success and refresh status.
 * loadUnclaimedMissions fetches items into a private list, re-sorts them with the last chosen
 * order and publishes them with that order. The pendingLoads counter is used only once a caller
 * sets it. loadUnclaimedMissions and delayedLoadFinish each report to onLoadFinished, and when the
 * last counted load finishes, refreshing is switched off.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import android.view.View
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardCoroutine
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class RewardHomeViewModel : ViewModel() {

    val unclaimedVisibility = ObservableInt(0)
    val historyVisibility = ObservableInt(0)
    val sortedMissions = MutableLiveData<Pair<List<MissionAchievementData>, RakutenRewardUnclaimFragment.SortOrder>>()
    val loaded = MutableLiveData(true)
    /**
     * Computed on first access and then kept, so signing in or out later does not change it.
     */
    val authVisibility by lazy {
        if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH && RakutenAuth.hasUserSignedIn()) View.VISIBLE else View.GONE
    }
    val points = ObservableLong(0L)
    val refreshing = MutableLiveData<Boolean?>()

    /**
     * Used by loadUnclaimedMissions to re-sort fresh data; the last order passed to sortMissions
     * replaces it.
     */
    private var sortOrder: RakutenRewardUnclaimFragment.SortOrder? = RakutenRewardUnclaimFragment.SortOrder.SORT_NEW
    var userInfo: RakutenAuthUserInfo? = null
    /**
     * Stays null unless a caller sets it. While it is null, loads are not counted and
     * onLoadFinished does nothing.
     */
    var pendingLoads: AtomicInteger? = null
    private val missions: MutableList<MissionAchievementData> = ArrayList()

    fun setVisibility(histroyVisibility: Int, unclaimedVisibility: Int) {
        this.historyVisibility.set(histroyVisibility)
        this.unclaimedVisibility.set(unclaimedVisibility)
    }

    fun sortMissions(order: RakutenRewardUnclaimFragment.SortOrder) {
        // An empty list skips sorting, but the order is still stored and an empty result is
        // published below.
        if (this.missions.isNotEmpty()) {
            when (order) {
                RakutenRewardUnclaimFragment.SortOrder.SORT_NEW -> {
                    // Newest first: the arguments are swapped to reverse the order. Equal dates
                    // fall back to ascending name, so for two missions on the same date, "A" comes
                    // before "B".
                    val dateComparator = Comparator<MissionAchievementData> { mission1, mission2 ->
                        compareValues(mission2.achievedDate, mission1.achievedDate)
                    }
                    val totalComparator = dateComparator.then(
                            Comparator<MissionAchievementData> { mission1, mission2 -> compareValues(mission1.name, mission2.name) }
                    )
                    missions.sortWith(totalComparator)
                }
                RakutenRewardUnclaimFragment.SortOrder.SORT_OLD -> {
                    // Oldest first, with equal dates also ordered by ascending name.
                    val totalComparator: Comparator<MissionAchievementData> = compareBy({ it.achievedDate }, { it.name })
                    missions.sortWith(totalComparator)
                }
            }
        }
        this.sortOrder = order
        this.sortedMissions.value = this.missions to order
    }

    fun loadUnclaimedMissions() {
        // Counted before launching, so onLoadFinished cannot reach zero while this load is still
        // running.
        pendingLoads?.incrementAndGet()
        viewModelScope.launch {
            when (val result = RakutenRewardCoroutine.getUnclaimedItems()) {
                is Failed -> {
                    // On failure, null is published instead of a list, and loaded becomes false.
                    sortedMissions.value = null
                    loaded.value = false
                    onLoadFinished(this@RewardHomeViewModel)
                }
                is Success -> {
                    missions.clear()
                    missions.addAll(result.data)
                    // Re-applies the stored order, which publishes the new list through
                    // sortedMissions.
                    sortMissions(sortOrder!!)
                    loaded.value = true
                    onLoadFinished(this@RewardHomeViewModel)
                }
            }
        }

    }

    companion object {
        // Ends the refresh state once the last pending load has finished
        @JvmStatic
        fun onLoadFinished(viewModel: RewardHomeViewModel) {
            // Example: with the counter at 2, the first finished load leaves 1 and nothing
            // happens. The second brings it to 0, which ends refreshing and drops the counter so
            // further calls do nothing.
            if (viewModel.pendingLoads?.decrementAndGet() == 0) {
                viewModel.refreshing.value = false
                viewModel.pendingLoads = null
            }
        }
    }

}
