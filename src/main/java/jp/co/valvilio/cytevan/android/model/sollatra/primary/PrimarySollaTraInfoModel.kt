/*
 * Wraps the request time and id, both kept as strings, around the nested data payload; every field
 * may be null.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.primary

import com.google.gson.annotations.SerializedName

data class PrimarySollaTraInfoModel(
    @SerializedName("request_time")
    val requestTime: String?,
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("data")
    val data: PrimarySollaTraDataModel?,
)
