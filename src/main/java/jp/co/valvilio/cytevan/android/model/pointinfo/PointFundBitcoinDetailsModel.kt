package jp.co.valvilio.cytevan.android.model.pointinfo

import k8.b_2

/**
 * Each field may be null on its own; a null hasError is not the same as false.
 */
data class PointFundBitcoinDetailsModel(
    @b_2("point")
    val point:Long?,
    @b_2("price_update_time")
    val priceUpdateTime:String?,
    @b_2("has_error")
    val hasError:Boolean?
)
