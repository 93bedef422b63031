/*
 * Loads the user's point history through RakutenReward.getPointHistory and exposes it for binding,
 * along with flags for whether the load worked and whether an empty-history notice should show.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint

import h.q.f0
import h.q.v

class PointViewModel : f0() {

    var point = ObservableField<String>()
    val pointHistory = v<List<RakutenRewardPoint>>()
    val pointHistorySuccess = ObservableBoolean(true)
    val pointHistoryInfoVisible = ObservableBoolean(false)

    fun pointHistoryUpdate() {
        RakutenReward.getPointHistory(
            { history ->
                pointHistorySuccess.set(true)
                pointHistory.j(history.history)
                // The notice shows only after a successful load with no entries; the failure
                // branch hides it and leaves the last history untouched.
                pointHistoryInfoVisible.set(history.history.size == 0)
            }, {
                pointHistorySuccess.set(false)
                pointHistoryInfoVisible.set(false)
            }
        )
    }
}
