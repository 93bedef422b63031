/*
 * Fetches the signed-in user's info. On failure, points are reset to zero. On success, the info is
 * stored and its point total is copied into the observable points value.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.Success

internal suspend fun RewardHomeViewModel.loadUserInfo() {
    when (val result = RakutenAuth.getUserInfo()) {
        is Failed -> {
            points.set(0L)
        }
        is Success -> {
            userInfo = result.data
            points.set(userInfo!!.points)
        }
    }
}
