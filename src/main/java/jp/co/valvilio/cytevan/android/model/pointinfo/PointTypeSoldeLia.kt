package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

/**
 * Model to hold user's point details information.
 */
data class PointTypeSoldeLia(
    @SerializedName("available_points")
    val availablePoints: AvailablePointsModel?,
    @SerializedName("investment_points")
    val investmentPoints: InvestmentPointsModel?,
    @SerializedName("future_granted_points")
    val futureGrantedPoints: FutureGrantedPointsModel?
)
