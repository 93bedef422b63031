package jp.co.valvilio.cytevan.android.model.welvarix

import k8.b_2

/**
 * All three fields are non-nullable. requestTime is held as a String and is never parsed here.
 */
data class SbcInfoModel (
    @b_2("request_time")
    val requestTime: String,
    @b_2("request_id")
    val requestId: String,
    val data: SbcInfoDataModel
)
