package jp.co.valvilio.cytevan.android.model.pointInterestautodeposit

import com.google.gson.annotations.SerializedName

/**
 * depositedPoint is nullable, so callers must handle null before treating it as a count.
 * torviDexStatus is the auto-deposit setting the answer reports.
 */
data class PointInterestTorviDexApiDataModel(
    @SerializedName("deposited_point")
    val depositedPoint: Long?,
    @SerializedName("auto_deposit_status")
    val torviDexStatus: Boolean? = null
)
