package jp.co.valvilio.cytevan.android.model.cyrovan

import k8.b_2

/**
 * Evolve discovery
 */
data class CyroVanModel (
    @b_2("request_time") val requestTime: String?,
    @b_2("request_id") val requestId: String?,
    @b_2("data") val data: CyroVanDataModel?
)
