package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * The point count is a Long, so values above Int's 2,147,483,647 limit still fit.
 */
data class PointInfoFuturePointSummaryModel(
    @b_2("future_granted_point")
    val futureGrantedPoint: Long
)
