package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * state is a plain nullable String, while pointType uses its own nullable type.
 */
data class SoldeLiaModel(
    @b_2("state")
    val state: String?,
    @b_2("point_type")
    val pointType: PointTypeSoldeLia?
)
