/*
 * Gson fills point and has_error from JSON; absent keys stay null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointFundInterestDetailsModel(
    @SerializedName("point")
    val point:Long?,
    @SerializedName("has_error")
    val hasError:Boolean?
)
