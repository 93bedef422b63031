/*
 * Wraps the secondary response: the request time and request id stay raw strings, and Gson parses
 * the data key into the nested model.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import com.google.gson.annotations.SerializedName

data class SecondarySollaTraInfoModel(
    @field:SerializedName("request_time")
    val requestTime: String?,

    @field:SerializedName("request_id")
    val requestId: String?,

    @field:SerializedName("data")
    val data: SecondarySollaTraDataModel?
)
