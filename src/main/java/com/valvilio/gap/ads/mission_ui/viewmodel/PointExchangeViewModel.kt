/*
 * Holds the state of the point exchange screen: an amount built up by addPoint and cleared by
 * resetPoint, the exchangeable balance fetched by updateActionPoint, and an exchange request sent
 * by doExchangePoint. Each request builds a new GlobalPointModule on viewModelScope, and its
 * callbacks write the observable fields or LiveData that the screen binds to.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong

import com.valvilio.gap.ads.mission_core.modules.global.GlobalPointModule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.modules.coroutine.ApiCallModule

class PointExchangeViewModel : ViewModel() {

    var point = ObservableLong(0)
    var actionpoint = ObservableLong(0)
    var actionPointError = ObservableBoolean(false)

    /** true while an exchange request runs (the activity shows its loading overlay). */
    val showIndicate = MutableLiveData(false)

    /** The last exchange result; the activity handles it and sets it back to null. */
    val completing = MutableLiveData<RewardApiResult<ExchangePointsResponse>?>()

    /**
     * Adds target with no bounds check, so a negative target lowers the amount; for example 100
     * followed by addPoint(50) gives 150.
     */
    fun addPoint(target: Int) {
        this.point.set(point.get() + target)
    }

    fun resetPoint() {
        this.point.set(0)
    }

    /**
     * On success the returned balance goes into actionpoint; on failure the entered point is
     * zeroed and actionPointError is raised.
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

    /** Exchanges [point] points to [dst]; the result arrives in [completing]. */
    fun doExchangePoint(point: Int, dst: String) {
        // Both callbacks clear the indicator before they post the result. Because value is
        // assigned directly rather than posted, the callbacks have to run on the main thread.
        showIndicate.value = true
        GlobalPointModule(ApiCallModule(), viewModelScope).postExchangePoint(
            point, dst,
            onSuccess = {
                showIndicate.value = false
                completing.value = Success(it)
            },
            onError = {
                showIndicate.value = false
                completing.value = Failed(it)
            }
        )
    }
}
