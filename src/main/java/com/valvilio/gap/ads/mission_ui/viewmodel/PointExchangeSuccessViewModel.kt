/*
 * Holds two bindable point counts, both starting at zero, which callers set through the update
 * methods so bound views refresh.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableLong
import androidx.lifecycle.ViewModel

internal class PointExchangeSuccessViewModel: ViewModel() {
    var point = ObservableLong(0)
    var availablePoint = ObservableLong(0)

    fun updatePoint(target: Long) {
        point.set(target)
    }

    fun updateAvailablePoint(target: Long) {
        availablePoint.set(target)
    }
}
