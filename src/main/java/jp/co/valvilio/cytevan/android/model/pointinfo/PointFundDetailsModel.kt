package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * totalPointFund is held as its own value and is never summed from breakdown here.
 */
data class PointFundDetailsModel(
    @b_2("state")
    val state:String?,
    @b_2("total_point_fund")
    val totalPointFund:Long?,
    @b_2("breakdown")
    val breakdown:PointFundBreakDownModel?,
    @b_2("investment_promotion_point")
    val investmentPromotionPoint:Long?
)
