package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * Unlike the bitcoin entry, this one carries no price update time.
 */
data class PointFundInterestDetailsModel(
    @b_2("point")
    val point:Long?,
    @b_2("has_error")
    val hasError:Boolean?
)
