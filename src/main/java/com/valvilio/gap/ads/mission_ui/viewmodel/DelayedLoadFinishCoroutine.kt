/*
 * Waits two seconds, then reports one pending home-screen load as finished.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import kotlinx.coroutines.delay

internal suspend fun RewardHomeViewModel.delayedLoadFinish() {
    delay(2000)
    RewardHomeViewModel.onLoadFinished(this)
}
