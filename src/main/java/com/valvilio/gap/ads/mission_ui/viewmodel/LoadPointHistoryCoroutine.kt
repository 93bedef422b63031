/*
 * Fetches point history and maps the result onto the point view model. On failure, the content is
 * hidden and loading is cleared. On success, the content is shown, the history is published, and
 * loading is true only when the history is empty.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenRewardCoroutine
import com.valvilio.gap.ads.mission_core.Success

internal suspend fun PointViewModel.loadPointHistory() {
    when (val result = RakutenRewardCoroutine.getPointHistory()) {
        is Failed -> {
            visible.set(false)
            loading.set(false)
        }
        is Success -> {
            val pointsHistory = result.data.history
            visible.set(true)
            points.value = pointsHistory
            loading.set(pointsHistory.isEmpty())
        }
    }
}
