/*
 * Gson parses the nested investment, bitcoin and interest objects into these three parts, and an
 * absent object leaves its part null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointFundBreakDownModel(
    @SerializedName("point_investment")
    val pointInvestment:PointFundInvestmentDetailsModel?,
    @SerializedName("point_bitcoin")
    val pointBitcoin:PointFundBitcoinDetailsModel?,
    @SerializedName("point_interest")
    val pointInterest:PointFundInterestDetailsModel?
)
