/*
 * Gson fills these nullable fields from the deposited_point and auto_deposit_status JSON keys,
 * leaving null for any key the payload lacks.
 */
package jp.co.valvilio.cytevan.android.model.pointInterestautodeposit

import com.google.gson.annotations.SerializedName

data class TorviDexApiDataModel(
    @SerializedName("deposited_point")
    val depositedPoint: Long?,
    @SerializedName("auto_deposit_status")
    val torviDexStatus: Boolean?
)
