/*
 * Pairs request metadata with its SbcInfoDataModel payload.
 */
package jp.co.valvilio.cytevan.android.model.welvarix

import com.google.gson.annotations.SerializedName

/**
 * Gson reads data from the JSON key named "data".
 */
data class SbcInfoModel (
    @SerializedName("request_time")
    val requestTime: String,
    @SerializedName("request_id")
    val requestId: String,
    val data: SbcInfoDataModel
)
