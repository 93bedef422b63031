package jp.co.valvilio.cytevan.android.model.pelvarix

import k8.b_2

data class PelvaRixModel(
    @field:b_2("request_time")
    val requestTime: String?,

    @field:b_2("request_id")
    val requestId: String?,

    @field:b_2("data")
    val data: PelvaRixDataModel?,
    var fromLocal: Boolean = false
)
