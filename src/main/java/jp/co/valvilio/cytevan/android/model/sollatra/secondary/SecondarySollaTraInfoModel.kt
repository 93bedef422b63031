package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import serialization.SerializedKey

/**
 * Top-level wrapper whose payload sits under data, which may be null.
 */
data class SecondarySollaTraInfoModel(
    @field:SerializedKey("request_time")
    val requestTime: String?,

    @field:SerializedKey("request_id")
    val requestId: String?,

    @field:SerializedKey("data")
    val data: SecondarySollaTraDataModel?
)
