package jp.co.valvilio.cytevan.android.model.norbelio

import json.JsonKey

/**
 * Model class to JSON Parse the evolve coaching API response data
 *
 */
data class NorbeLioApiModel(
    @JsonKey("data") val norbeLioApiDataModel: NorbeLioApiDataModel?,
    @JsonKey("request_id") val requestId: String?,
    @JsonKey("request_time") val requestTime: String?,
)
