/*
 * Serializable result of a point exchange; both point counts may be null.
 */
package com.valvilio.gap.ads.mission_core.api.model.global

import java.io.Serializable

data class ExchangePointsResponse(
    val availablePoints: Int?,
    val exchangedPoints: Int?
) : Serializable
