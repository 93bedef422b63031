package com.valvilio.gap.ads.mission_core.ui.claim

/** The member closed the claim screen. */
object DismissByUser : MissionClaimViewEvent()
