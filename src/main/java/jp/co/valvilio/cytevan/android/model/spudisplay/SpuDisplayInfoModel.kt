/*
 * Gson envelope for the spu display response, holding request time and id plus the nullable data
 * payload.
 */
package jp.co.valvilio.cytevan.android.model.spudisplay

import com.google.gson.annotations.SerializedName

data class SpuDisplayInfoModel(
    @SerializedName("request_time") val requestTime: String?,
    @SerializedName("request_id") val requestId: String?,
    @SerializedName("data") val data: SpuDisplayDataInfoModel?
)
