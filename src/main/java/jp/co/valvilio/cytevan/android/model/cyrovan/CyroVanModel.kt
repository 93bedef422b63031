package jp.co.valvilio.cytevan.android.model.cyrovan

import com.google.gson.annotations.SerializedName

/**
 * Evolve discovery
 */
data class CyroVanModel (
    @SerializedName("request_time") val requestTime: String?,
    @SerializedName("request_id") val requestId: String?,
    @SerializedName("data") val data: CyroVanDataModel?
)
