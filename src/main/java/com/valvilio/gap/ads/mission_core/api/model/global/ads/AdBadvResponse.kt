/*
 * Serializable wrapper for an optional list of badv strings.
 */
package com.valvilio.gap.ads.mission_core.api.model.global.ads

import java.io.Serializable

data class AdBadvResponse(
    val badv: List<String>?
) : Serializable
