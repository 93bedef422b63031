package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint

import k8.b_2

// MnoPointBreakDownModel is a data class that represents point break down of granted point information
data class MnoPointBreakDownModel(
    @b_2("label")
    val label: String?,

    @b_2("point")
    val point: Long?
)
