package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * PointInfoDataModel holds this model as nullable, though totalGrantedPoint itself is non-null.
 */
data class PointInfoLifetimePointModel(
    @b_2("total_granted_point")
    val totalGrantedPoint: Long
)
