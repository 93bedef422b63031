/*
 * Receives a logout's result: success, or failure with its API error.
 */
package com.valvilio.gap.ads.mission_core.listeners

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

interface LogoutResultCallback {
    fun logoutSuccess()
    fun logoutFailed(error: RakutenRewardAPIError)
}
