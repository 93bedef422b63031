package jp.co.valvilio.cytevan.android.model.norbelio

import com.google.gson.annotations.SerializedName

/**
 * Model class to JSON Parse the evolve coaching API response data
 *
 */
data class NorbeLioApiModel(
    @SerializedName("data") val norbeLioApiDataModel: NorbeLioApiDataModel?,
    @SerializedName("request_id") val requestId: String?,
    @SerializedName("request_time") val requestTime: String?,
)
