/*
 * Gson maps state, total, breakdown and promotion point from JSON; breakdown nests the per-source
 * parts, and any absent key stays null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointFundDetailsModel(
    @SerializedName("state")
    val state:String?,
    @SerializedName("total_point_fund")
    val totalPointFund:Long?,
    @SerializedName("breakdown")
    val breakdown:PointFundBreakDownModel?,
    @SerializedName("investment_promotion_point")
    val investmentPromotionPoint:Long?
)
