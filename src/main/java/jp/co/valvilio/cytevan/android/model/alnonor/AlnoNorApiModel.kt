/*
 * Gson reads the top-level response envelope into this class: request time and id, plus the nested
 * data payload.
 */
package jp.co.valvilio.cytevan.android.model.alnonor

import com.google.gson.annotations.SerializedName

data class AlnoNorApiModel(
    @SerializedName("request_time")
    val requestTime: String?,
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("data")
    val data: AlnoNorDataModel?
)
