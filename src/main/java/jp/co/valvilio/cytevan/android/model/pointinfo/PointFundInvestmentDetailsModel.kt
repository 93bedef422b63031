package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * Every field is nullable, so callers must handle a missing point, ratio or error flag.
 */
data class PointFundInvestmentDetailsModel(
    @b_2("point")
    val point: Long?,
    @b_2("previous_ratio")
    val previousRatio: String?,
    @b_2("has_error")
    val hasError: Boolean?
)
