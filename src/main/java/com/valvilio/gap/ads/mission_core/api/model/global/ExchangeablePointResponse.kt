/*
 * Serializable holder for a non-null count of available points.
 */
package com.valvilio.gap.ads.mission_core.api.model.global

import java.io.Serializable

data class ExchangeablePointResponse(
    val availablePoints: Int
) : Serializable
