/*
 * Told whether a token renewal succeeded or failed, with no details.
 */
package com.valvilio.gap.ads.mission_core.listeners

interface TokenRenewalCallback {
    fun onTokenRenewalSucceed()
    fun onTokenRenewalFailed()
}
