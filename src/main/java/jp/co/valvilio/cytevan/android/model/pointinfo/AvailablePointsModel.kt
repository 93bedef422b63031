package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * animationType is a plain nullable String, so unknown or absent values reach callers unchecked.
 */
data class AvailablePointsModel(
    @b_2("animation_type")
    val animationType: String?,
)
