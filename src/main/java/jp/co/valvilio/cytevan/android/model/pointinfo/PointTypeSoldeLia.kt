package jp.co.valvilio.cytevan.android.model.pointinfo

import json.JsonName

/**
 * Model to hold user's point details information.
 */
data class PointTypeSoldeLia(
    @JsonName("available_points")
    val availablePoints: AvailablePointsModel?,
    @JsonName("investment_points")
    val investmentPoints: InvestmentPointsModel?,
    @JsonName("future_granted_points")
    val futureGrantedPoints: FutureGrantedPointsModel?
)
