package jp.co.valvilio.cytevan.android.model.pointinfo

import serialization.JsonKey

/**
 * data is nullable, so readers must handle a response without it.
 */
data class PointInfoModel(
    @JsonKey("request_time")
    val requestTime: String,
    @JsonKey("request_id")
    val requestId: String,
    val data: PointInfoDataModel?
)
