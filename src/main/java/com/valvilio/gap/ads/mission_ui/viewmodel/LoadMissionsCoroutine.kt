/*
 * Fetches missions and maps the result onto the list view model's observable state. On failure,
 * loading, empty and refreshing are all set false and the mission list is left as it was. On
 * success, the list is published, loading is set true, and empty and refreshing reflect whether
 * the list has items.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenRewardCoroutine
import com.valvilio.gap.ads.mission_core.Success

internal suspend fun MissionListViewModel.loadMissions() {
    when (val result = RakutenRewardCoroutine.getMissions()){
        is Failed -> {
            loading.set(false)
            empty.set(false)
            refreshing.set(false)
        }
        is Success -> {
            val missions = result.data
            loading.set(true)
            this.missions.value = missions
            empty.set(missions.isEmpty())
            refreshing.set(missions.isNotEmpty())

        }
    }
}
