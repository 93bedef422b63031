package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong

import com.valvilio.gap.ads.mission_core.modules.global.GlobalPointModule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.modules.coroutine.ApiCallModule

class PointExchangeViewModel : ViewModel() {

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
        GlobalPointModule(ApiCallModule(), viewModelScope).getExchangeablePoint(
            onSuccess = {
                actionpoint.set(it.toLong())
            },
            onError = {
                point.set(0)
                actionPointError.set(true)
            }
        )
    }
}
