/*
 * Gson maps the point fund investment response onto these fields; each field is nullable, so it
 * may come back null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointFundInvestmentDetailsModel(
    @SerializedName("point")
    val point: Long?,
    @SerializedName("previous_ratio")
    val previousRatio: String?,
    @SerializedName("has_error")
    val hasError: Boolean?
)
