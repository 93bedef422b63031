package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * animationType is a plain nullable String, not an enum; null must be handled.
 */
data class FutureGrantedPointsModel(
    @b_2("animation_type")
    val animationType: String?
)
