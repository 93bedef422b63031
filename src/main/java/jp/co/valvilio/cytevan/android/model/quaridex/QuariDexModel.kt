/*
 * Response wrapper. The data property has no @SerializedName, so Gson matches it to the JSON key
 * by its property name.
 */
package jp.co.valvilio.cytevan.android.model.quaridex

import com.google.gson.annotations.SerializedName

data class QuariDexModel(
    @SerializedName("request_time") val requestTime: String,
    @SerializedName("request_id") val requestId: String,
    val data: QuariDexDataModel?
)
