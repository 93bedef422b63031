/*
 * Gson fills point, update time and error flag from JSON; each stays null when its key is missing.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointFundBitcoinDetailsModel(
    @SerializedName("point")
    val point:Long?,
    @SerializedName("price_update_time")
    val priceUpdateTime:String?,
    @SerializedName("has_error")
    val hasError:Boolean?
)
