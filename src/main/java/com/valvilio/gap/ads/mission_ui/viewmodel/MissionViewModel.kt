/*
 * Loads missions from RakutenReward and exposes the outcome as bindable flags plus a LiveData
 * list.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.data.MissionData

internal class MissionViewModel: ViewModel() {
    var missionSuccess = ObservableBoolean(true)
    var missionInfoVisible: ObservableBoolean = ObservableBoolean(false)
    val dividerLineVisible = ObservableBoolean(false)
    val missionItems = MutableLiveData<List<MissionData>>()

    /**
     * On success, the empty-list info shows only when there are no missions, and the divider only
     * when there are some. On failure, both are hidden and missionSuccess turns false, while
     * missionItems keeps its last value.
     */
    fun missionUpdate() {
        RakutenReward.getMissions({ missions ->
            missionSuccess.set(true)
            missionItems.value = missions
            missionInfoVisible.set(missions.isEmpty())
            dividerLineVisible.set(missions.isNotEmpty())
        }, {
            missionSuccess.set(false)
            missionInfoVisible.set(false)
            dividerLineVisible.set(false)
        })
    }
}
