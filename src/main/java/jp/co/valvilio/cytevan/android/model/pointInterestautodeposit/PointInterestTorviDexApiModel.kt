package jp.co.valvilio.cytevan.android.model.pointInterestautodeposit

import k8.b_2

/**
 * The data body and request metadata may each be null; check data before reading depositedPoint.
 */
data class PointInterestTorviDexApiModel(
    @b_2("data")
    val pointInterestTorviDexApiDataModel: PointInterestTorviDexApiDataModel?,
    @b_2("request_id")
    val requestId: String?,
    @b_2("request_time")
    val requestTime: String?
)
