/*
 * Wraps PelvaRix data with request metadata. The mutable fromLocal field has no SerializedName, so
 * Gson leaves it false unless the JSON carries a fromLocal key.
 */
package jp.co.valvilio.cytevan.android.model.pelvarix

import com.google.gson.annotations.SerializedName

data class PelvaRixModel(
    @field:SerializedName("request_time")
    val requestTime: String?,

    @field:SerializedName("request_id")
    val requestId: String?,

    @field:SerializedName("data")
    val data: PelvaRixDataModel?,
    var fromLocal: Boolean = false
)
