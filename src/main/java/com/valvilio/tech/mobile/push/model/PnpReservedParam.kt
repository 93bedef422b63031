package com.valvilio.tech.mobile.push.model

/** The push server's reserved payload field "_pnp_reserved" (JSON): request id, push type, uninstall-tracking flag. */
data class PnpReservedParam(
    val requestId: String? = null,
    val pushType: String? = null,
    val uninstallTrackingPush: Int? = null
)
