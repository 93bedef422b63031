package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * animationType is a plain nullable String, so any value passes through unchecked.
 */
data class InvestmentPointsModel(
    @b_2("animation_type")
    val animationType: String?
)
