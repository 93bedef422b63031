package jp.co.valvilio.cytevan.android.model.garvevia

import k8.b_2

/**
 * data may be null, so no section of the response can be assumed present.
 */
data class GarveViaModel(@b_2("request_time")
                           val requestTime: String?,
                           @b_2("request_id")
                           val requestId: String?,
                           @b_2("data")
                           val data: GarveViaDataModel?)
