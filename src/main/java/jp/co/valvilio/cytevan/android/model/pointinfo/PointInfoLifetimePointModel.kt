/*
 * Gson fills in the lifetime total of granted points here as a non-null Long.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointInfoLifetimePointModel(
    @SerializedName("total_granted_point")
    val totalGrantedPoint: Long
)
