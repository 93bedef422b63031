package jp.co.valvilio.cytevan.android.model.pointInterestautodeposit

import k8.b_2

/**
 * depositedPoint is nullable, so callers must handle null before treating it as a count.
 */
data class PointInterestTorviDexApiDataModel(
    @b_2("deposited_point")
    val depositedPoint: Long?
)
