package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong

import com.valvilio.gap.ads.mission_core.modules.global.GlobalPointModule

import h.q.f0

class PointExchangeViewModel : f0() {

    var point = ObservableLong(0)
    var actionpoint = ObservableLong(0)
    var actionPointError = ObservableBoolean(false)

    fun addPoint(target: Int) {
        this.point.set(point.get() + target)
    }

    fun resetPoint() {
        this.point.set(0)
    }

    /**
     * On failure the selected point is cleared, not actionpoint, which keeps its previous value,
     * and the error flag is set.
     */
    fun updateActionPoint() {
        GlobalPointModule().getExchangeablePoint(
            onSuccess = {
                actionpoint.set(it.toLong())
            },
            onFailed = {
                point.set(0)
                actionPointError.set(true)
            }
        )
    }
}
