/*
 * Gson maps the JSON keys "data", "request_id" and "request_time" onto these nullable fields, and
 * any key missing from the answer stays null.
 */
package jp.co.valvilio.cytevan.android.model.pointInterestautodeposit

import com.google.gson.annotations.SerializedName

data class PointInterestTorviDexApiModel(
    @SerializedName("data")
    val pointInterestTorviDexApiDataModel: PointInterestTorviDexApiDataModel?,
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("request_time")
    val requestTime: String?
)
