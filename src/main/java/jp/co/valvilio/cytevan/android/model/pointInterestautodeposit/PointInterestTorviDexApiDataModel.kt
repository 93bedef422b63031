package jp.co.valvilio.cytevan.android.model.pointInterestautodeposit

import com.google.gson.annotations.SerializedName

/**
 * depositedPoint is nullable, so callers must handle null before treating it as a count.
 */
data class PointInterestTorviDexApiDataModel(
    @SerializedName("deposited_point")
    val depositedPoint: Long?
)
