/*
 * Wraps a response envelope: request time and id as strings, plus an optional data payload.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointInfoModel(
    @SerializedName("request_time")
    val requestTime: String,
    @SerializedName("request_id")
    val requestId: String,
    val data: PointInfoDataModel?
)
