/*
 * Gson fills in the future granted point total here as a non-null Long.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointInfoFuturePointSummaryModel(
    @SerializedName("future_granted_point")
    val futureGrantedPoint: Long
)
