package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * Each of the three entries is nullable, so any one may be absent.
 */
data class PointFundBreakDownModel(
    @b_2("point_investment")
    val pointInvestment:PointFundInvestmentDetailsModel?,
    @b_2("point_bitcoin")
    val pointBitcoin:PointFundBitcoinDetailsModel?,
    @b_2("point_interest")
    val pointInterest:PointFundInterestDetailsModel?
)
