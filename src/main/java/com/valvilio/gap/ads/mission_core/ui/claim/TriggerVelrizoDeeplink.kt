package com.valvilio.gap.ads.mission_core.ui.claim

/**
 * Passes a resolved deeplink to the host so the Velrizo app can open it itself.
 */
internal data class TriggerVelrizoDeeplink(val deeplinkUrl: String) : MissionClaimViewEvent()
