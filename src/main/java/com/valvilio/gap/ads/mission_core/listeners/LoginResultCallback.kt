/*
 * LoginErrorHandler calls loginFailed on this callback with the mapped error.
 */
package com.valvilio.gap.ads.mission_core.listeners

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

interface LoginResultCallback {
    fun loginSuccess()
    fun loginFailed(e: RakutenRewardAPIError)
}
